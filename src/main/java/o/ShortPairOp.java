/*
 * Bit operation holding a value and its bit width, both narrowed to short, and writing them to a
 * BitWriter.
 */
package o;

final class ShortPairOp extends BitOperation
{
    private final short value;
    private final short bits;

    ShortPairOp(final BitOperation item, final int i, final int i2) {
        super(item);
        this.value = (short)i;
        this.bits = (short)i2;
    }

    @Override
    final void write(final BitWriter bitWriter, final byte[] securityHeader) {
        bitWriter.writeBits(this.value, this.bits);
    }

    @Override
    public final String toString() {
        final short value = this.value;
        final short bits = this.bits;
        final StringBuilder sb = new StringBuilder();
        sb.append('<');
        // Setting the bit just above the masked value and dropping the first character zero-pads
        // to exactly bits digits: value 5, bits 4 gives 10101, shown as <0101>.
        sb.append(Integer.toBinaryString((value & (1 << bits) - 1) | 1 << bits | 1 << this.bits).substring(1));
        sb.append('>');
        return sb.toString();
    }
}
