package com.google.firebase.datatransport;
import com.google.firebase.components.ComponentRegistrar;
import java.nio.ByteBuffer;

public class TransportRegistrar implements ComponentRegistrar {
    private static final byte[] INIT_BYTES = {};
    private static final int ID;
    private static int evenCounter;
    private static int oddCounter;
    private static final byte[] EXTRA_BYTES;
    private static final int OFFSET;
    private static int branchIndex;
    private static int branchStep;
    private static char[] charTable;
    private static long serialVersionUID;

    static {
        try {
            ID = 185;
            evenCounter = 0;
            oddCounter = 1;
            EXTRA_BYTES = new byte[]{};
            OFFSET = 246;
            branchIndex = 0;
            branchStep = 1;
            // Character table read from the encoded string as big-endian UTF-16 chars
            char[] cArr = new char[2463];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 2463);
            charTable = cArr;
            serialVersionUID = 6555367781187868440L;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
}
