/*
 * Builds PersonRowInfo rows and holds static helpers that turn int or byte arrays into strings.
 * createInfoObject and newRowInfo each return a fresh PersonRowInfo. buildRowInfo and
 * preCalculateRow both delegate to the superclass's buildRowInfo, cast its result to
 * PersonRowInfo, and fill position from the "position" render value, so the cast holds only when
 * the superclass returns a PersonRowInfo. decodeString reads encodedKeys, decodeInto reads
 * keyTable and decryptWords reads wordKeys.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;
import com.prirero.android.utils.RenderValues;

public final class PersonRowBuilder extends RowBuilderBase {
    public static final byte[] encodedKeys = new byte[]{};
    private static byte[] keyTable = new byte[]{};
    public static final int keyOffset = 37;
    public static final int pageSize = 153;
    private static int[] wordKeys = new int[]{};

    @Override
    public final RowInfo createInfoObject() {
        return new PersonRowInfo();
    }

    public final BaseRowInfo newRowInfo() {
        return new PersonRowInfo();
    }

    @Override
    public final BaseRowInfo buildRowInfo(RenderValues values) {
        PersonRowInfo info = (PersonRowInfo) super.buildRowInfo(values);
        info.position = renderString(values, "position");
        return info;
    }

    @Override
    public final RowInfo preCalculateRow(RenderValues values) {
        PersonRowInfo info = (PersonRowInfo) super.buildRowInfo(values);
        info.position = renderString(values, "position");
        return info;
    }

    /**
     * Each pair of ints forms a 64-bit block that goes through 16 Feistel rounds and a final
     * masking step, giving four chars. The first length chars of the result become out[0].
     * encryptedWords needs an even length, because every step reads the int at index + 1.
     */
    private static void decryptWords(int length, int[] encryptedWords, Object[] out) {
        DecodeCursor state = new DecodeCursor();

        char[] buf = new char[4];
        // Every input int yields two chars, so the pair at index fills result[2*index] to
        // result[2*index+3]; for example, index 4 fills result[8] to result[11].
        char[] result = new char[encryptedWords.length << 1];

        int[] decryptionKey = wordKeys;
        if (decryptionKey != null) {
            int[] decryptedKey = new int[decryptionKey.length];
            // The XOR is done in long arithmetic, and the int cast keeps only its low 32 bits.
            for (int c = 0; c < decryptionKey.length; c++) {
                decryptedKey[c] = (int) (decryptionKey[c] ^ 0xb291a3518b22c4c7L);
            }
            decryptionKey = decryptedKey;
        }
        // Passing a clone to expandKey keeps the calls below working on a copy rather than on the
        // array in wordKeys.
        int[] key = decryptionKey.clone();

        for (state.index = 0; state.index < encryptedWords.length; state.index += 2) {
            buf[0] = (char) (encryptedWords[state.index] >> 16);
            buf[1] = (char) encryptedWords[state.index];
            buf[2] = (char) (encryptedWords[state.index + 1] >> 16);
            buf[3] = (char) encryptedWords[state.index + 1];

            // chars are unsigned 16-bit values, so rebuilding each half from buf gives back the
            // same 32 bits that were split above.
            state.left = (buf[0] << 16) + buf[1];
            state.right = (buf[2] << 16) + buf[3];

            DecodeCursor.expandKey(key);

            // The rounds use key[0] to key[15] and the masking below uses key[16] and key[17], so
            // the key needs at least 18 words.
            for (int i = 0; i < 16; i++) {
                state.left = state.left ^ key[i];

                state.right ^= DecodeCursor.roundFunction(state.left);

                int temp = state.left; // swap the halves
                state.left = state.right;
                state.right = temp;
            }

            int temp = state.left; // undo the swap of the last round
            state.left = state.right;
            state.right = temp;

            // mask both halves with the last two key words
            state.right = state.right ^ key[16];
            state.left = state.left ^ key[17];

            int left = state.left;
            int right = state.right;
            // The char cast keeps only the low 16 bits, so the unsigned shift gives the same chars
            // a signed shift would.
            buf[0] = (char) (state.left >>> 16);
            buf[1] = (char) state.left;
            buf[2] = (char) (state.right >>> 16);
            buf[3] = (char) state.right;

            DecodeCursor.expandKey(key);

            result[state.index << 1] = buf[0];
            result[(state.index << 1) + 1] = buf[1];
            result[(state.index << 1) + 2] = buf[2];
            result[(state.index << 1) + 3] = buf[3];
        }

        // length trims the output and must not exceed twice the number of input ints, or the
        // String constructor throws.
        out[0] = new String(result, 0, length);
    }

    /**
     * Fills an array of 31 - start bytes. The first byte is 114 - length, and each following byte
     * adds 2 minus the next entry of encodedKeys, starting at index 26 - key. Example: length 100,
     * key 20 and start 28 give three bytes, the first being 14, with reading from index 6. The
     * String(byte[], int) constructor with a high byte of 0 maps each byte to a char from 0 to
     * 255.
     */
    private static String decodeString(short length, byte start, byte key) {
        int value = 114 - length;
        int index = 26 - key;
        byte[] source = encodedKeys;
        int size = 31 - start;

        byte[] array = new byte[size];

        if (source == null) {
            value = size - 1 - value + 2;
            index++;
        }

        for (int idx = 0; ; idx++) {
            array[idx] = (byte) value;

            if (idx == size - 1) {
                return new String(array, 0);
            }

            value += -source[index++] + 2;
        }
    }

    /**
     * The output is 16 - length*4 bytes long, starting from start + 105 and adding each keyTable
     * step plus 2, with the first step read at index 19 - key*15. Example: length 2, key 1 and
     * start 0 give 8 bytes from 105, first stepping by keyTable[4] + 2.
     */
    private static void decodeInto(short length, short key, byte start, Object[] out) {
        int off = 19 - key * 15;
        byte[] data = keyTable;
        int val = start + 105;
        int len = 16 - length * 4;

        byte[] array = new byte[len];

        int idx = 0;
        int step;
        if (data == null) {
            // without a table the offset itself is the first step
            step = off;
        } else {
            array[idx++] = (byte) val;

            if (idx == len) {
                out[0] = new String(array, 0);
                return;
            }

            // off is incremented before step is used, so step always holds the entry read just
            // before off advanced.
            step = data[off];
        }

        while (true) {
            off++;
            val += step + 2;
            array[idx] = (byte) val;

            if (idx == len - 1) {
                out[0] = new String(array, 0);
                return;
            }

            idx++;
            step = data[off];
        }
    }

    /**
     * Generic erasure makes the cast unchecked, so any Throwable, checked or not, leaves without
     * being declared. The RuntimeException return type lets callers write throw sneakyThrow(t),
     * although the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
