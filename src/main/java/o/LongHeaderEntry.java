/*
 * Reads one fixed-size entry from a binary table, using the header's byte order and table position
 * to fill the inherited type, offset, address and size fields.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LongHeaderEntry extends HeaderFormat.Entry {
   public LongHeaderEntry(BinaryParser.Reader reader, HeaderFormat.Header header, long index) throws IOException {
      ByteBuffer buffer = ByteBuffer.allocate(8);
      ByteOrder byteOrder;
      if (header.bigEndian) {
         byteOrder = ByteOrder.BIG_ENDIAN;
      } else {
         byteOrder = ByteOrder.LITTLE_ENDIAN;
      }

      buffer.order(byteOrder);
      // The entry lies at the table offset plus index times the entry size
      long entryOffset = header.tableOffset + header.entrySize * index;
      // Each field is read at a fixed distance from the entry start: type at 0, offset at 8,
      // address at 16, size at 40.
      this.type = reader.readInt(buffer, entryOffset);
      this.offset = reader.readLong(buffer, 8L + entryOffset);
      this.address = reader.readLong(buffer, 16L + entryOffset);
      this.size = reader.readLong(buffer, 40L + entryOffset);
   }
}
