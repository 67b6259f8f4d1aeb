package o;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

  /**
   * Bit i lives in bits[i / 32] at position i & 31; size counts appended bits, not capacity.
   */
  public int size;
  public int[] bits;

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  private BitArray(final int[] bits, final int size) {
    this.bits = bits;
    this.size = size;
  }

  private void ensureCapacity(final int size) {
    // Grows only past length * 32 bits, rounding up to whole ints, e.g. size 33 needs 2 ints.
    if (size > bits.length << 5) {
      final int[] newBits = new int[(size + 31) / 32];
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  public void appendBit(final boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      // New storage starts zeroed, so only 1 bits need setting.
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * Appends the least-significant bits, from value, in order from most-significant to
   * least-significant. For example, appending 6 bits from 0x000001E will append the bits
   * 0, 1, 1, 1, 1, 0 in that order.
   *
   * @param value {@code int} containing bits to append
   * @param numBits bits from value to append
   */
  public void appendBits(final int value, final int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    // Growing once up front keeps the per-bit appends from reallocating.
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Takes the highest of the numBits first, e.g. value 6 with 3 bits appends 1, 1, 0.
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public void appendAll(final BitArray other) {
    final int otherSize = other.size;
    // The other size is read before the loop, so appending an array to itself copies only its
    // original bits.
    ensureCapacity(size + otherSize);
    for (int i = 0; i < otherSize; i++) {
      appendBit((other.bits[i / 32] & (1 << (i & 0x1F))) != 0);
    }
  }
  /**
   *
   * @param from first bit to check
   * @param bytes output {@code byte[]}
   * @param numBytes how many bytes to write to {@code bytes}
   */
  public void readBytes(final int from, final byte[] bytes, final int numBytes) {
    int from1 = from;
    for (int i = 0; i < numBytes; i++) {
      byte theByte = 0;
      for (int j = 0; j < 8; j++) {
        if (((bits[from1 / 32] & (1 << (from1 & 0x1F))) != 0)) {
          // The first bit read becomes the most significant bit, e.g. 1,0,0,0,0,0,0,1 gives 0x81.
          theByte |= 1 << (7 - j);
        }
        from1++;
      }
      bytes[i] = theByte;
    }
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof BitArray) ) {
      return false;
    }
    final BitArray other = (BitArray) o;
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    final StringBuilder result = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      // A space precedes every group of 8 bits, including the first.
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append((bits[i / 32] & (1 << (i & 0x1F))) != 0 ? 'X' : '.');
    }
    return result.toString();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return new BitArray(bits.clone(), size);
  }
}
