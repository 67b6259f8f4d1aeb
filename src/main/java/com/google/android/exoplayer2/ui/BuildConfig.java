package com.google.android.exoplayer2.ui;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

import o.DecodeCursor;
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.google.android.exoplayer2.ui";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final byte[] EMPTY_BYTES = new byte[]{};
    public static final int seed;
    private static char[] encryptedChars;
    private static long key;
    private static int index;
    private static int mode;


    // XORs a slice of encryptedChars with the key stream and stores the resulting string in objectArray[0].
    private static void decodeChars(int n, int n2, char c, Object[] objectArray) {
        DecodeCursor state = new DecodeCursor();
        long[] lArray = new long[n];
        state.position = 0;
        while (state.position < n) {
            int n3 = state.position;
            lArray[state.position] = (char) (int) (encryptedChars[state.position + n2] ^ 0xF45AEB1FBCF757EDL) ^ n3 * (0xF45AEB1FBCF757EDL ^ key) ^ c;
            ++state.position;
        }
        char[] cArray2 = new char[n];
        state.position = 0;
        while (state.position < n) {
            cArray2[state.position] = (char) lArray[state.position];
            ++state.position;
        }
        String s = new String(cArray2);
        objectArray[0] = s;
    }

    // Builds a string by accumulating offsets read from EMPTY_BYTES.
    private static String decryptString(byte b, byte b2, short s) {
        int n = 4 - b * 4;
        int n2 = 101 - b2;
        byte[] byArray = EMPTY_BYTES;
        int n3 = s * 3 + 1;
        byte[] byArray2 = new byte[n3];
        int n4 = n3 - 1;
        int n5 = 0;
        if (byArray == null) {
            n = n + 1;
            n2 = n2 + n4;
        }
        while (true) {
            byArray2[n5] = (byte) n2;
            if (n5 == n4) break;
            int n6 = n5 + 1;
            byte by = byArray[n];
            n = n + 1;
            n2 += by;
            n5 = n6;
        }
        return new String(byArray2, 0);
    }

    static {
        try {
            seed = 113;
            index = 0;
            mode = 1;
            key = -2412714389354352999L;
            char[] cArray = new char[2250];
            ByteBuffer byteBuffer = ByteBuffer.wrap("".getBytes("ISO-8859-1"));
            CharBuffer charBuffer = byteBuffer.asCharBuffer();
            charBuffer.get(cArray, 0, 2250);
            encryptedChars = cArray;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
