/*
 * Implements accept as a visitor dispatch, handing this mapper to the wrapper's visit.
 */
package o;

public class DdSpanToSpanEventMapper extends TracingInterceptor$Companion {
    @Override
    public final void accept(SpanEventMapperWrapper spanEventMapperWrapper) {
        spanEventMapperWrapper.visit(this);
    }
}
