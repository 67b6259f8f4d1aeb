/*
 * Fixed-size byte buffer written front to back; a private position tracks the next free slot.
 */
package o;

final class ByteSink {
    final byte[] bytes;
    private int position;

    ByteSink(int size) {
        this.bytes = new byte[size];
        this.position = 0;
    }

    /**
     * Writes count copies of 1 or 0 and advances position past them; a count of zero or less
     * writes nothing, and overrunning the array throws after the earlier bytes are stored.
     */
    final void fill(boolean value, int count) {
        byte b = value ? (byte) 1 : 0;
        for (int index = 0; index < count; index++) {
            byte[] target = this.bytes;
            int current = this.position;
            this.position = current + 1;
            target[current] = b;
        }
    }
}
