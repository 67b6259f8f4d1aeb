/*
 * Tag interceptor that writes each intercepted value, as a string, into the trace context's
 * service name and returns the fixed result flag set at construction.
 */
package o;

public final class ServiceNameTagInterceptor extends TagInterceptor {
    private final boolean result;

    public ServiceNameTagInterceptor() {
        this("service.name", false);
    }

    public ServiceNameTagInterceptor(String tag, boolean result) {
        this.result = result;
        setTagName(tag);
    }

    @Override
    public final boolean shouldSetTag(TraceContext context, String tag, Object value) {
        // String.valueOf turns a null value into "null".
        context.setServiceName(String.valueOf(value));
        return this.result;
    }
}
