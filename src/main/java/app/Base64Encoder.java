/*
 * Encodes a string's bytes, taken in the platform default charset, as standard Base64 text using
 * the A–Z, a–z, 0–9, + and / alphabet with '=' padding. Static initializers build the encode table
 * and a 128-entry reverse table that holds −1 for characters outside the alphabet.
 */
package app;

public final class Base64Encoder {

    /**
     * 编码表
     */
    private static char[] ENCODE_TABLE;
    static {
        ENCODE_TABLE = new char[64];

        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++)
            ENCODE_TABLE[i++] = c;
        for (char c = 'a'; c <= 'z'; c++)
            ENCODE_TABLE[i++] = c;
        for (char c = '0'; c <= '9'; c++)
            ENCODE_TABLE[i++] = c;

        ENCODE_TABLE[i++] = '+';
        ENCODE_TABLE[i] = '/';
    }

    /**
     * 解码表（如果不再数列中则 -1）
     */
    private static byte[] DECODE_TABLE;
    static {
        DECODE_TABLE = new byte[128];
        for (int i = 0 ; i < DECODE_TABLE.length ; i++)
            DECODE_TABLE[i] = -1;
        for (int i = 0 ; i < 64 ; i++)
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte)i;
    }

    /**
     * 将codes 进行Base64编码
     *
     * @param codes 待编码参数
     * @return 编码后的base64数据
     */
    public static String encode(String codes) {
        return  new String(encodeToChars(codes.getBytes()));
    }

    /**
     * 将byte[]数组转化为char[]数组，以便更好的编码 (3个byte转换成4个char
     * @param data 要进行编码的byte[]数据
     * @return 编码后的char[]
     */
    private static char[] encodeToChars(byte[] data) {
        int len = data.length;
        // Number of characters that carry data; the output array is rounded up to a multiple of 4,
        // and slots past charLen become '='. Example: 1 byte gives charLen 2 in 4 slots, so "A"
        // encodes as QQ==; 2 bytes give 3, and 3 bytes give 4 with no padding.
        int charLen = ((len << 2) + 2) / 3;
        char[] out = new char[(len + 2) / 3 << 2];

        for (int i = 0, index = 0; i < len; i++) {
            // 首先获取一个字节
            int bin0 = (int)data[i] & 0xFF;

            // Each pass consumes up to three bytes by advancing i itself; missing bytes count as 0
            // and only show up as padding.
            int bin1 = i + 1 < len ? ((int)data[++i] & 0xFF) : 0x0;
            int bin2 = i + 1 < len ? ((int)data[++i] & 0xFF) : 0x0;

            // 获取前6位
            out[index++] = ENCODE_TABLE[bin0 >>> 2];
            // 第一个字节的后2位 + 第二个字节的前4位
            int pos = (bin0 & 0x03) << 4 | bin1 >>> 4;
            out[index++] = ENCODE_TABLE[pos];

            // 剩余的字符，不足时用 '=' 补齐
            out[index] = index < charLen ? ENCODE_TABLE[(bin1 & 0x0F) << 2 | bin2 >>> 6] : '=';
            index++;
            out[index] = index < charLen ? ENCODE_TABLE[bin2 & 0x3F] : '=';
            index++;
        }

        return out;

    }
}
