/*
 * Closeable scope tied to a ReferenceOwner. The constructor loads a class and calls one of its
 * static no-argument methods by reflection, using two names rebuilt by decode from bytes. It
 * stores the result in the owner's AtomicReference. Construction fails through checkState if that
 * reference already held a value. close clears the reference and then calls
 * ReferenceOwner.release. Any throwable is rethrown unchecked.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicReference;

final class ReflectionHolder implements Closeable {
    public static final int LIMIT;
    private static byte[] bytes = {99, 52, -25, -49, 16, -5, -2, -15, 7, 4, -34, 18, 8, -15, -6, 1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 36, 18, 8, -15, -6, 1};
    private ReferenceOwner holder;

    static {
        LIMIT = 10;
    }

    ReflectionHolder(ReferenceOwner owner) {
        try {
            this.holder = owner;
            AtomicReference reference = ReferenceOwner.getReference(owner);
            Object invoke;
            try {
                Object[] classNameOut = new Object[1];
                // Two decode calls with different arguments produce first the class name and then
                // the method name.
                decode((byte) (bytes[15] - 1), (byte) bytes[22], (byte) (bytes[15] - 1), classNameOut);
                Class<?> cls = Class.forName((String) classNameOut[0]);
                Object[] objArr = new Object[1];
                decode((byte) bytes[15], (byte) -bytes[15], (byte) bytes[15], objArr);
                // An empty parameter list and a null receiver mean the target must be a public
                // static method that takes no arguments.
                invoke = cls.getMethod((String) objArr[0], new Class[0]).invoke(null, new Object[0]);
            } catch (Throwable th) {
                // Unwraps the reflection wrapper, such as InvocationTargetException, so the caller
                // sees the invoked method's own exception. A throwable with no cause is rethrown
                // as it is.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            boolean wasEmpty = true;
            // The reference must be empty on entry; a non-null previous value leaves wasEmpty
            // false, and checkState then throws IllegalStateException.
            if (reference.getAndSet(invoke) != null) {
                wasEmpty = false;
            }
            Preconditions.checkState(wasEmpty);
        } catch (Throwable th2) {
            // rethrow throws the throwable itself, checked or not, so this throw statement is
            // never reached.
            throw rethrow(th2);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // The reference is cleared before release, which allows a new ReflectionHolder to be built
        // for the same owner.
        ReferenceOwner.getReference(this.holder).set(null);
        ReferenceOwner.release(this.holder);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    // Rebuilds an encoded string from the byte table and stores it in out[0].
    private static void decode(int lengthKey, int offset, byte seed, Object[] out) {
        int current = 106 - seed * 7;
        byte[] table = bytes;
        int position = offset + 4;
        int length = 16 - lengthKey * 3;
        byte[] result = new byte[length];
        int index = 0;
        if (table == null) {
            current = position + length + 2;
        }
        // Each pass writes the running value, then advances it by the next table entry plus 2.
        // Table entries from offset + 5 onward are read, one fewer than length. length must be at
        // least 1, or the first write throws.
        while (true) {
            position++;
            int nextIndex = index + 1;
            result[index] = (byte) current;
            if (nextIndex == length) {
                out[0] = new String(result, 0);
                return;
            }
            current = current + table[position] + 2;
            index = nextIndex;
        }
    }
}
