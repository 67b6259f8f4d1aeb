/*
 * Immutable wrapper for a non-null value whose equality and hash come from that value alone.
 */
package o;

final class Identifier extends BaseIdentifier {
    private final Object value;

    Identifier(final Object value) {
        if (value == null) {
            throw new NullPointerException("Null value");
        }
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    public final String toString() {
        return "Identifier{value=" + this.value + "}";
    }

    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // Any BaseIdentifier counts, not just this class, so equality rests on comparing values
        // through getValue().
        if (!(object instanceof BaseIdentifier)) {
            return false;
        }
        final BaseIdentifier other = (BaseIdentifier) object;
        return this.value.equals(other.getValue());
    }

    public final int hashCode() {
        // 0xF4243 is 1000003, so a value hashing to 0 gives 1000003.
        return this.value.hashCode() ^ 0xF4243;
    }
}
