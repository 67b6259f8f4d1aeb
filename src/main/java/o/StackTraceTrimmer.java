/*
 * Shortens over-long stack traces. trim() runs the configured strategies until a result has at
 * most 1024 elements and sends anything still longer to a fixed-size fallback. transform() keeps
 * the head and tail of a trace longer than maxDepth. It allocates the result by reflection from a
 * class name that decode() builds out of the static byte table, and rethrows any failure
 * unchecked.
 */
package o;

import java.lang.reflect.Array;

public final class StackTraceTrimmer implements TrimStrategy, StackTraceTransformer {
    private static byte[] encodedBytes = {126, 22, -65, 79, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -31, 21, 0, -6, 25, -28, 19, 0, 0, 34, -37, 9, -6, 10, -7, -4};
    public static final int SEED = 87;
    private final int limit = 1024;
    private final TrimStrategy[] trimmers;
    private final FixedSizeTrimmer fallback = new FixedSizeTrimmer(1024);
    private final int maxDepth;

    public StackTraceTrimmer(TrimStrategy... trimmers) {
        this.trimmers = trimmers;
        this.maxDepth = 1024;
    }

    public StackTraceTrimmer(int depth) {
        this.trimmers = new TrimStrategy[0];
        this.maxDepth = 1024;
    }

    // Applies each trimmer to the original trace until the result is short enough,
    // then falls back to a fixed-size trim.
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.limit) {
            return stackTrace;
        }
        TrimStrategy[] strategies = this.trimmers;
        int length = strategies.length;
        StackTraceElement[] trimmed = stackTrace;
        for (int i = 0; i < length; i++) {
            TrimStrategy strategy = strategies[i];
            if (trimmed.length <= this.limit) {
                break;
            }
            // Each strategy gets the untrimmed input, so a later result replaces an earlier one
            // instead of building on it.
            trimmed = strategy.trim(stackTrace);
        }
        return trimmed.length > this.limit ? this.fallback.trim(trimmed) : trimmed;
    }

    /** Keeps the first and last halves of an over-long stack trace. */
    @Override
    public final StackTraceElement[] transform(StackTraceElement[] elements) {
        try {
            if (elements.length <= this.maxDepth) {
                return elements;
            }
            int length = this.maxDepth;
            // Example with maxDepth 1024 and a 3000-element trace: half is 512, elements 0..511
            // fill slots 0..511 and elements 2488..2999 fill slots 512..1023.
            int half = length / 2;
            byte key = encodedBytes[16];
            Object[] decoded = new Object[1];
            decode(key, key, (byte) key, decoded);
            StackTraceElement[] trimmed = (StackTraceElement[]) Array.newInstance(Class.forName((String) decoded[0]), length);
            System.arraycopy(elements, 0, trimmed, 0, length - half);
            System.arraycopy(elements, elements.length - half, trimmed, this.maxDepth - half, half);
            return trimmed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes a string into out[0] whose length is lengthKey*3+27 and whose first byte is
     * seed*4+106. Each later byte is the previous byte minus the next table byte plus 2, reading
     * the table from index 4-offsetKey*2.
     */
    private static void decode(int seed, int lengthKey, short offsetKey, Object[] out) {
        int value = (seed * 4) + 106;
        int index = 4 - (offsetKey * 2);
        byte[] source = encodedBytes;
        int length = (lengthKey * 3) + 27;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            index++;
            value = (length - value) + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                // With hibyte 0 each byte becomes one char, so the string has exactly length
                // chars.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = source[index];
            index++;
            value = (value - delta) + 2;
            position = next;
        }
    }

    /**
     * The generic cast is erased at runtime, so the throwable escapes unwrapped, checked or not,
     * while callers can write throw sneakyThrow(...) to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
