/*
 * A box whose content is only its child boxes: its size is the children's total plus its own
 * header, and writing sends that header and then each child in list order.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class Box extends BoxIterator
{

    public String type;

    public Box(String type)
    {
        this.type = type;
    }

    @Override
    public long getSize()
    {
        long boxsize = getBoxesSize();
        long size = 8L + boxsize;
        // The header is 8 bytes when the total fits in 32 bits, otherwise 16 to make room for a
        // 64-bit size field; for example, children totalling 100 bytes give 108.
        return boxsize + (size < 0x100000000L ? 8L : 16L);
    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel)
        throws IOException
    {
        writableByteChannel.write(getHeader());
        writeBoxes(writableByteChannel);
    }

    /**
     * Builds the box header with a 32-bit size, or with a 64-bit size when it does not fit.
     */
    protected final ByteBuffer getHeader()
    {
        ByteBuffer byteBuffer;
        if (getSize() < 0x100000000L)
        {
            // The type string must yield at least four bytes, since bytes 0 to 3 fill the type
            // field.
            byteBuffer = ByteBuffer.wrap(new byte[] {
                0, 0, 0, 0, type.getBytes()[0], type.getBytes()[1], type.getBytes()[2], type.getBytes()[3]
            });
            byteBuffer.putInt((int)getSize());
        } else
        {
            byteBuffer = ByteBuffer.wrap(new byte[] {
                0, 0, 0, 1, type.getBytes()[0], type.getBytes()[1], type.getBytes()[2], type.getBytes()[3],
                0, 0, 0, 0, 0, 0, 0, 0
            });
            ((Buffer) byteBuffer).position(8);
            // The leading value 1 marks the 64-bit form, and the real size fills bytes 8 to 15;
            // rewinding afterwards lets the channel write from byte 0.
            byteBuffer.putLong(getSize());
        }
        ((Buffer) byteBuffer).rewind();
        return byteBuffer;
    }
}
