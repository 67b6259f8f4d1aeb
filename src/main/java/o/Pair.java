/*
 * Immutable pair of two values that may be null, with value-based equality and hashing.
 */
package o;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    public boolean equals(Object obj) {
        // Any Pair matches, whatever its type arguments, if both parts are equal by
        // Objects.equals.
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return java.util.Objects.equals(pair.first, this.first) && java.util.Objects.equals(pair.second, this.second);
    }

    public int hashCode() {
        int i;
        int i2 = 0;
        F f = this.first;
        if (f == null) {
            i = 0;
        } else {
            i = f.hashCode();
        }
        S s = this.second;
        if (s != null) {
            i2 = s.hashCode();
        }
        // A null part counts as 0. Because XOR is symmetric, Pair(a, b) and Pair(b, a) hash the
        // same.
        return i ^ i2;
    }

    public String toString() {
        // Parts are joined by one space, for example Pair{1 x}.
        return "Pair{" + this.first + " " + this.second + "}";
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }
}
