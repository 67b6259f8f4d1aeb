/*
 * Base tracer element whose final accept always dispatches to visitTracer.
 */
package o;

public abstract class AbstractTracer extends TracerElement {

    @Override
    public final void accept(SpanEventMapperWrapper mapper) {
        mapper.visitTracer(this);
    }

}
