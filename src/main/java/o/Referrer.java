/*
 * A String ValueHolder given its own final type.
 */
package o;

public final class Referrer extends ValueHolder<String> {
    public Referrer(String str) {
        super(str);
    }
}
