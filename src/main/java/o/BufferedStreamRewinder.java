/*
 * Lets one InputStream be read more than once. The constructor wraps it in a
 * RecyclableBufferedInputStream that draws buffers from the given BufferPool, and marks the
 * wrapped stream at its start. rewind then resets to that mark and returns the same wrapped
 * stream. Factory builds one rewinder for each InputStream it receives.
 */
package o;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class BufferedStreamRewinder implements Rewinder {
    public final RecyclableBufferedInputStream stream;

    public BufferedStreamRewinder(InputStream stream, BufferPool destination) {
        this.stream = new RecyclableBufferedInputStream(stream, destination);
        // 5 MiB mark limit
        this.stream.mark(5242880);
    }

    @Override
    public final void release() {
        this.stream.write();
    }

    @Override
    public final Object rewind() throws IOException {
        // reset returns to the mark set in the constructor only while reads since then stay within
        // the mark limit.
        this.stream.reset();
        return this.stream;
    }

    public static final class Factory implements Rewinder.Creator {
        private final BufferPool destination;

        public Factory(BufferPool destination) {
            this.destination = destination;
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final Rewinder build(Object data) {
            // The cast throws ClassCastException if data is not an InputStream.
            InputStream inputStream = (InputStream) data;
            return new BufferedStreamRewinder(inputStream, this.destination);
        }
    }
}
