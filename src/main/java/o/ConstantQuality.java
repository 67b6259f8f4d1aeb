/*
 * Immutable pair of an int value and a name. Equality and hashing use both parts, and equals reads
 * the other side through getValue and getName, so any Quality.Constant with the same pair counts
 * as equal.
 */
package o;

final class ConstantQuality extends Quality.Constant {
    private final int value;
    private final String name;

    ConstantQuality(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    final int getValue() {
        return this.value;
    }

    @Override
    final String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConstantQuality{value=");
        sb.append(this.value);
        sb.append(", name=");
        sb.append(this.name);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Quality.Constant)) {
            return false;
        }
        Quality.Constant other = (Quality.Constant) obj;
        return this.value == other.getValue() && this.name.equals(other.getName());
    }

    @Override
    public final int hashCode() {
        // The value is XOR-ed with 1000003 and multiplied by it, then XOR-ed with the name's hash.
        // The name must be non-null here and in equals, because the constructor does not check it.
        return ((this.value ^ 1000003) * 1000003) ^ this.name.hashCode();
    }
}
