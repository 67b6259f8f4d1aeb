/*
 * Entry that reads an 8-byte value from the source, using the header's byte order, at the header's
 * table offset plus 44; read errors propagate as IOException.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LongFieldReader extends BinaryLayout.Entry {
    public LongFieldReader(final BinaryParser.Source source, final BinaryLayout.Header header, final int n) throws IOException {
        final ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.value = source.read(allocate, header.tableOffset + header.entrySize * 0 + 44L);
    }
}
