/*
 * Parses one tagged descriptor from a byte buffer. It records the tag, decodes a variable-length
 * size, and hands the subclass's readContent a slice bounded to that size. It then moves the
 * caller's buffer past the content.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@DescriptorTag(tag = 0)
public abstract class BaseDescriptor {
    int sizeLength;
    int sizeOfInstance;
    int tag;

    public abstract void readContent(ByteBuffer byteBuffer) throws IOException;

    public final void parse(int i, ByteBuffer byteBuffer) throws IOException {
        this.tag = i;
        // i counts the bytes taken by the size field, starting with the first byte read below.
        i = 0 + 1;
        // the size is stored in 7-bit groups; a set high bit means another byte follows
        int read = byteBuffer.get();
        // get() returns a signed byte, so adding 256 maps -128..-1 to 128..255; 0x81 read as -127
        // becomes 129.
        if (read < 0) {
            read += 256;
        }
        this.sizeOfInstance = read & 127;
        // read is 0..255 here, so shifting right by 7 leaves 1 exactly when the high bit is set;
        // bytes 0x81 0x10 give size (1 << 7) | 16 = 144 and sizeLength 2.
        while (read >>> 7 == 1) {
            read = byteBuffer.get();
            if (read < 0) {
                read += 256;
            }
            i++;
            this.sizeOfInstance = (this.sizeOfInstance << 7) | (read & 127);
        }
        this.sizeLength = i;
        // The slice starts at the content and its limit stops readContent from reading past it;
        // the outer position is advanced by the full size afterwards, however much readContent
        // consumed.
        ByteBuffer slice = byteBuffer.slice();
        ((Buffer) slice).limit(this.sizeOfInstance);
        readContent(slice);
        ((Buffer) byteBuffer).position(byteBuffer.position() + this.sizeOfInstance);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BaseDescriptor");
        stringBuilder.append("{tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append(", sizeOfInstance=");
        stringBuilder.append(this.sizeOfInstance);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
