/*
 * Gives fixed answers to the superclass's hooks: every trace is accepted, it is always enabled,
 * text is ignored, and each result wraps the error's value with -1 and false.
 */
package o;

public final class DatadogTree extends SpanEventSerializer$Companion {
    /**
     * Created once per instance, and every getLocalTracer call returns this same object.
     */
    public final getLocalTracerFactory$dd_sdk_android_release localTracer = new getLocalTracerFactory$dd_sdk_android_release();

    @Override
    public final sanitizeUserAttributes createResult(extractError extractError) {
        return new TelemetryErrorEvent$Session$Companion(extractError.getValue(), -1, false);

    }

    @Override
    public final interceptAndTrace getLocalTracer() {
        return localTracer;
    }

    @Override
    public final void onText(CharSequence charSequence) {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean accepts(interceptAndTrace trace) {
        return true;
    }

}
