/*
 * A WrapperElement whose write hands itself to the given wrapper's visit method.
 */
package o;

public class WrapperEventWriter extends WrapperElement {
    @Override
    public final void write(SpanEventMapperWrapper spanEventMapperWrapper) {
        spanEventMapperWrapper.visit(this);
    }
}
