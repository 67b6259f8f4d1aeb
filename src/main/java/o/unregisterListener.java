/*
 * Input stream wrapper that splices extra bytes into what it reads. The first two bytes come from
 * the wrapped stream, positions 2 to 30 come from a fixed table, position 31 is the orientation,
 * and later bytes come from the wrapped stream again. A position counter, kept in step by both
 * read methods and skip, picks the source for each byte.
 */
package o;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class unregisterListener extends FilterInputStream {
    private static final byte[] INJECTED_BYTES = {};
    private final byte orientation;
    private int position;

    public unregisterListener(InputStream in, int orientation) {
        super(in);
        // Only -1 to 8 are accepted, so 9, for example, throws before any byte is read.
        if (orientation < -1 || orientation > 8) {
            StringBuilder sb = new StringBuilder();
            sb.append("Cannot add invalid orientation: ");
            sb.append(orientation);
            throw new IllegalArgumentException(sb.toString());
        }
        this.orientation = (byte) orientation;
    }

    // Positions 2 to 30 are served from the injected bytes, position 31 is the orientation.
    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        int result;
        int pos = this.position;
        if (pos < 2 || pos > 31) {
            result = super.read();
        } else if (pos == 31) {
            result = this.orientation;
        } else {
            result = INJECTED_BYTES[this.position - 2] & 255;
        }
        // The position only moves when a byte was actually returned, so end of stream leaves it
        // unchanged.
        if (result != -1) {
            this.position++;
        }
        return result;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int count;
        int pos = this.position;
        if (pos > 31) {
            count = super.read(buffer, offset, length);
        } else if (pos == 31) {
            buffer[offset] = this.orientation;
            count = 1;
        } else if (pos < 2) {
            // Reads at most 2 - pos bytes, ignoring length, so the next call starts exactly at
            // position 2.
            count = super.read(buffer, offset, 2 - pos);
        } else {
            // Stops before position 31: at position 2 with length 100, this copies 29 bytes.
            int min = Math.min(31 - pos, length);
            System.arraycopy(INJECTED_BYTES, this.position - 2, buffer, offset, min);
            count = min;
        }
        if (count > 0) {
            this.position += count;
        }
        return count;
    }

    @Override // java.io.InputStream, java.io.FilterInputStream
    public final long skip(long n) throws IOException {
        // Skipped bytes come from the wrapped stream, and the counter advances by the same amount.
        long skip = super.skip(n);
        if (skip > 0) {
            this.position = (int) (this.position + skip);
        }
        return skip;
    }

    @Override // java.io.InputStream, java.io.FilterInputStream
    public final void mark(int readLimit) {
        // Unsupported, matching markSupported() returning false, because the position counter
        // cannot be rewound.
        throw new UnsupportedOperationException();
    }

    @Override // java.io.InputStream, java.io.FilterInputStream
    public final boolean markSupported() {
        return false;
    }

    @Override // java.io.InputStream, java.io.FilterInputStream
    public final void reset() throws IOException {
        throw new UnsupportedOperationException();
    }
}
