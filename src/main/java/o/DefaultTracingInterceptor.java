/*
 * Registers itself with a SpanEventMapperWrapper; both constructors add nothing, and the byte
 * argument is ignored.
 */
package o;

public class DefaultTracingInterceptor extends BaseTracingInterceptor {
    public DefaultTracingInterceptor() {
    }

    public DefaultTracingInterceptor(byte b) {
    }

    @Override
    public final void registerWith(SpanEventMapperWrapper spanEventMapperWrapper) {
        spanEventMapperWrapper.register(this);
    }
}
