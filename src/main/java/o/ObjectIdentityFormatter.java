/*
 * Appends an identity text for an object to a StringBuilder: "null" for null, otherwise the
 * class's simple name, an opening brace and the hex form of an integer. The integer comes from a
 * static one-argument method found by reflection, whose class and method names decode builds from
 * the encoded byte table. Any failure leaves through sneakyThrow unchecked.
 */
package o;

public final class ObjectIdentityFormatter {
    public static final int VERSION = 21;
    private static byte[] encoded = {};

    public static void appendIdentity(Object obj, StringBuilder sb) {
        try {
            if (obj == null) {
                sb.append("null");
                return;
            }
            String simpleName = obj.getClass().getSimpleName();
            if (simpleName == null || simpleName.length() <= 0) {
                String name = obj.getClass().getName();
                // 46 is the code of '.', so for a name such as a.b.C only C is kept; a result of 0
                // or less leaves the name whole.
                int lastIndexOf = name.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    name = name.substring(lastIndexOf + 1);
                }
                sb.append(name);
            } else {
                sb.append(simpleName);
            }
            sb.append('{');
            int hash;
            try {
                Object[] args = {obj};
                byte classStart = (byte) (encoded[8] + 1);
                byte classSeed = encoded[5];
                Object[] className = new Object[1];
                decode(classStart, classSeed, (byte) (classSeed - 1), className);
                Class<?> target = Class.forName((String) className[0]);
                byte methodStart = (byte) -encoded[5];
                byte methodSeed = (byte) (methodStart + 1);
                Object[] methodName = new Object[1];
                decode(methodStart, methodSeed, methodSeed, methodName);
                hash = (Integer) target.getMethod((String) methodName[0], Object.class).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps an exception thrown inside the invoked method, so its cause is
                // rethrown to surface the original.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            sb.append(Integer.toHexString(hash));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes a string from the encoded table and stores it in out[0].
    private static void decode(short start, byte seed, byte lengthFactor, Object[] out) {
        // Produces lengthFactor * 4 + 16 bytes, for example 20 when lengthFactor is 1: each output
        // byte is the running value, which then has the next table byte subtracted and 2 added.
        int current = seed + 105;
        byte[] data = encoded;
        int length = lengthFactor * 4 + 16;
        int index = start + 4;
        byte[] result = new byte[length];
        int position = 0;
        if (data == null) {
            current = index - current + 2;
        }
        while (true) {
            index++;
            result[position] = (byte) current;
            if (++position == length) {
                // This String constructor sets each char's high byte to 0, so every byte becomes
                // one char from 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            current = current - data[index] + 2;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, checked or not, propagate unchanged, and the
        // RuntimeException return type lets callers write throw to end the method.
        throw (T) thrown;
    }
}
