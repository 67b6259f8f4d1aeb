/*
 * Tracer element that dispatches itself to visitMeta; the byte constructor ignores its argument.
 */
package o;

public class MetaTracer extends TracerElement {

    public MetaTracer() {
    }

    public MetaTracer(byte b) {
    }

    @Override
    public final void accept(SpanEventMapperWrapper mapper) {
        mapper.visitMeta(this);
    }

}
