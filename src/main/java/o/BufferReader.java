/*
 * Groups a Runnable that numbers a sequenced task before running its target with static big-endian
 * readers that pull fixed-width fields from a ByteBuffer, plus a small index-to-code table.
 */
package o;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BufferReader implements Runnable {
    public SequencedTask task;

    public BufferReader(SequencedTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SequencedTask sequencedTask = this.task;
        // The number is taken from the shared counter before the target runs, so it is already set
        // when execute starts.
        sequencedTask.sequenceNumber = sequencedTask.sequenceCounter.getAndIncrement();
        this.task.target.execute();
    }

    /**
     * Leaves task null, so task must be assigned before run is called.
     */
    public BufferReader() {
    }

    // Reads a four-character code.
    public static String readFourCc(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[4];
        // Advances the position by four bytes and throws BufferUnderflowException if fewer remain.
        byteBuffer.get(bytes);
        try {
            // ISO-8859-1 maps each byte to one char, so the result has four chars, and Java
            // requires this charset, so the catch cannot run.
            return new String(bytes, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // Signed 2.30 fixed-point value.
    public static double readFixedPoint2Dot30(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[4];
        byteBuffer.get(bytes);
        // Bytes are joined big-endian into a signed int and divided by 2^30, so 40 00 00 00 gives
        // 1.0.
        return (double) ((int) ((0 | ((long) ((bytes[0] << 24) & -16777216)) | ((long) ((bytes[1] << 16) & 0xff0000)) | ((long) ((bytes[2] << 8) & 65280)) | ((long) (bytes[3] & 255))))) / 1.073741824E9d;
    }

    // Signed 16.16 fixed-point value.
    public static double readFixedPoint16Dot16(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[4];
        byteBuffer.get(bytes);
        // Divides by 2^16, so 00 01 80 00 (98304) gives 1.5.
        return ((double) (((bytes[0] << 24) & -16777216) | ((bytes[1] << 16) & 0xff0000) | ((bytes[2] << 8) & 65280) | (bytes[3] & 255))) / 65536.0d;
    }

    // Signed 8.8 fixed-point value.
    public static float readFixedPoint8Dot8(ByteBuffer byteBuffer) {
        byte[] bytes = new byte[2];
        byteBuffer.get(bytes);
        // The short cast keeps the sign, so FF 80 gives -128 / 256 = -0.5.
        return ((float) ((short) ((0 | ((short) ((bytes[0] << 8) & 65280))) | ((short) (bytes[1] & 255))))) / 256.0f;
    }

    public static int readUInt16(ByteBuffer byteBuffer) {
        // get returns a signed byte, and adding 256 turns negatives into 0..255, so FF 01 gives
        // 255 * 256 + 1 = 65281.
        int i = byteBuffer.get();
        if (i < 0) {
            i += 256;
        }
        i <<= 8;
        int i2 = byteBuffer.get();
        if (i2 < 0) {
            i2 += 256;
        }
        return i + i2;
    }

    public static long readUInt64(ByteBuffer byteBuffer) {
        long high = byteBuffer.getInt();
        if (high < 0) {
            high += 4294967296L;
        }
        // If the high word's top bit was set the shift makes the long negative, so values of 2^63
        // or more are rejected.
        high <<= 32;
        if (high < 0) {
            throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        }
        // The low word is made unsigned the same way, so high 1 and low FFFFFFFF give 2^32 +
        // 4294967295.
        long low = byteBuffer.getInt();
        if (low < 0) {
            low += 4294967296L;
        }
        return high + low;
    }

    /**
     * Maps 0..13 to 1..14; negatives and anything above 13 give 0.
     */
    public static int indexToCode(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }

    public interface Marker {
    }
}
