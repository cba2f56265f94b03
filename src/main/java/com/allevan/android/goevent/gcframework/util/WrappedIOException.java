package com.allevan.android.goevent.gcframework.util;

import java.io.IOException;

/**
 * An {@link IOException} that propagates the cause properly.
 */
public final class WrappedIOException extends IOException {

	/**
	 * Constructor
	 * @param message a message
	 */
	public WrappedIOException(String message) {
		super(message);
	}
	
	/**
	 * Constructor
	 * @param message a message
	 * @param throwable the throwable causing the exception
	 */
	public WrappedIOException(String message, Throwable throwable) {
		super(message);
		// The cause can be set only once; a second initCause call throws IllegalStateException.
		initCause(throwable);
	}
	
	@Override
	public String toString() {
		if (getCause() != null) {
			// Example: "Download failed: java.net.SocketTimeoutException" when a cause is set;
			// without a cause, the message alone.
			return getLocalizedMessage() + ": " + getCause();
		}
		return getLocalizedMessage();
	}
}
