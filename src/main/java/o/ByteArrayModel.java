/*
 * Box iterator that can be closed, closing dataSource, and offers a helper turning a string into a
 * four-byte type code.
 */
package o;

import java.io.Closeable;
import java.io.IOException;

public class ByteArrayModel extends BoxIterator implements Closeable {
    static {
        Loggers.write(ByteArrayModel.class);
    }

    /**
     * Each char is cut to its low 8 bits; short strings are zero-padded, longer ones truncated,
     * and null yields four zero bytes, so "ab" gives 0x61 0x62 0 0.
     */
    public static byte[] toBytes(String str) {
        byte[] bArr = new byte[4];
        if (str != null) {
            for (int i = 0; i < Math.min(4, str.length()); i++) {
                bArr[i] = (byte) str.charAt(i);
            }
        }
        return bArr;
    }

    @Override
    public void close() throws IOException {
        dataSource.close();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("model(");
        stringBuilder.append(dataSource.toString());
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
