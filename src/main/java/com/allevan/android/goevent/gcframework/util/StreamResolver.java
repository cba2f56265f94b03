package com.allevan.android.goevent.gcframework.util;

import android.content.ContentResolver;

import java.io.InputStream;

/**
 * Base class for readers of content streams.
 */
public abstract class StreamResolver {
    /**
     * Read from the stream.
     * @param is the input stream to read from
     * @param cr a content resolver instance
     * @return the result of the read
     * @throws WrappedIOException
     */
    public abstract int readFromStream(InputStream is, ContentResolver cr) throws WrappedIOException;
}
