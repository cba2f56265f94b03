/*
 * Checked exception that wraps the cause of a camera start failure.
 */
package com.allevan.android.goevent.modules.photobooth;

public final class PhotoFrameException extends Exception{
    
    public PhotoFrameException(Throwable cause) {
        super(cause);
    }
    
}
