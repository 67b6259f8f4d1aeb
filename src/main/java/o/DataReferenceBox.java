/*
 * Writes a "dref" box as its header, an eight-byte block ending in the child count, then the
 * children, and reports the matching total size.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class DataReferenceBox extends Box {
    public DataReferenceBox() {
        super("dref");
    }

    @Override
    public final void read(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(write());
        // Eight bytes, matching the 8 added in getSize.
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.put((byte) 0);
        BufferWriter.read(allocate, 0);
        allocate.put((byte) 0);
        // The child count is narrowed to a 32-bit int.
        allocate.putInt((int) getChildren().size());
        // Rewinding resets the position to 0 so the channel writes all eight bytes.
        writableByteChannel.write((ByteBuffer) ((Buffer) allocate).rewind());
        writeChildren(writableByteChannel);
    }

    @Override
    public final long getSize() {
        // With 100 bytes of children, size is 108 and the total is 8 + 108 = 116.
        long size = getChildrenSize() + 8;
        // a header that would not fit in 32 bits needs the large form
        return (8 + size < 4294967296L ? 8 : 16) + size;
    }
}
