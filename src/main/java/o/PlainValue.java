/*
 * A ValueState that holds the given object and always passes false as its superclass flag.
 */
package o;

public final class PlainValue<T> extends ValueState<T> {
    public PlainValue(Object obj) {
        super(obj, false);
    }
}
