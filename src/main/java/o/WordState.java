/*
 * Holds three int fields along with two helpers: an in-place array reversal and a word mixer that
 * looks up each byte of a word in shared tables.
 */
package o;

public final class WordState
{
    public int first;
    public int second;
    public int third;
    
    public static void reverse(final int[] array) {
        // For a length of 5, elements 0 and 4 and elements 1 and 3 are swapped, while index 2
        // stays in place. Empty and single-element arrays are left unchanged.
        for (int i = 0; i < array.length / 2; ++i) {
            final int n = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = n;
        }
    }
    
    // Combines one table lookup per byte of the word.
    public static int mixWord(final int word) {
        final SubstitutionTables tables = SubstitutionTables.INSTANCE;
        // The top byte needs no mask because the unsigned shift >>> 24 already leaves a value from
        // 0 to 255.
        return tables.boxes[3][word & 0xFF] + (tables.boxes[2][word >>> 8 & 0xFF] ^ (tables.boxes[0][word >>> 24] + tables.boxes[1][word >>> 16 & 0xFF]));
    }
}
