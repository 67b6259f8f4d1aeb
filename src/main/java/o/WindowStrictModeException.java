/*
 * Most-significant-first bit reader over a ByteBuffer. bitIndex counts bits from the buffer's
 * position at construction. After each read, the buffer's position moves past every byte touched
 * so far, rounding up.
 */
package o;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class WindowStrictModeException {
    int bitIndex;
    ByteBuffer buffer;
    private int start;

    public WindowStrictModeException(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        this.start = byteBuffer.position();
    }

    // Reads the given number of bits, continuing into the next byte when the current one runs out.
    public final int readBits(int count) {
        int offset;
        int remaining;
        int raw = this.buffer.get(this.start + this.bitIndex / 8);
        int value = raw;
        // Converts the signed byte to the range 0..255.
        if (raw < 0) {
            value = raw + 256;
        }
        if (count <= (remaining = 8 - (offset = this.bitIndex % 8))) {
            // The left shift and mask drop bits already read, and the right shift drops bits after
            // the field; for example, byte 0xB4 at offset 2 with count 3 gives 0xD0 >> 5 = 6.
            value = ((value << offset & 0xFF) >> offset + (remaining - count));
            this.bitIndex += count;
        } else {
            count -= remaining;
            value = (this.readBits(remaining) << count) + this.readBits(count);
        }
        ((Buffer) this.buffer).position(this.start + (int)Math.ceil((double)this.bitIndex / 8.0));
        return value;
    }
}
