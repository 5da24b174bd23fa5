package com.zenratro.android.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A class which wraps an InputStream and provides a more reliable
 * implementation for <code>skip</code>.
 */
class ReliableSkipInputStream extends FilterInputStream {

    /**
     * Creates and returns an instance of <code>ReliableSkipInputStream</code>.
     */
    public ReliableSkipInputStream(final InputStream in) {
        super(in);
    }

    public long skip(long n) throws IOException {
        long m = 0L;
        while (m < n) {
            long _m = in.skip(n - m);
            if (_m == 0L) {
                // skip made no progress: read one byte to detect the end of the stream
                final int b = read();
                if (b < 0) return m;
                _m = 1L;
            }
            m += _m;
        }
        return m;
    }
}
