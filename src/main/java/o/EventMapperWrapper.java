/*
 * Declares a visitor with one visit overload for each of twenty-three target types, so each type
 * is handled by its own method. The overload that runs is picked at compile time from the
 * argument's declared type, not from its runtime class.
 */
package o;

/**
 * No overload has a default body, so every implementer must define all twenty-three, and adding
 * one breaks each existing implementer.
 */
public interface EventMapperWrapper {
    void visit(DdSpanToSpanEventMapper ddSpanToSpanEventMapper);

    void visit(TracingFeature tracingFeature);

    void visit(TracingInterceptor$1 tracingInterceptor$1);

    void visit(TracingInterceptor$2 tracingInterceptor$2);

    void visit(TracingInterceptor$$ExternalSyntheticLambda0 tracingInterceptor$$ExternalSyntheticLambda0);

    void visit(TracesFilePersistenceStrategy tracesFilePersistenceStrategy);

    void visit(WrapperEventWriter wrapperEventWriter);

    void visit(extractParentContext extractparentcontext);

    void visit(extractSamplingDecision extractsamplingdecision);

    void visit(getLocalTracerFactory$dd_sdk_android_release getlocaltracerfactory_dd_sdk_android_release);

    void visit(getTraceOrigin$dd_sdk_android_release gettraceorigin_dd_sdk_android_release);

    void visit(getTraceSampler$dd_sdk_android_release gettracesampler_dd_sdk_android_release);

    void visit(getTracedHosts$dd_sdk_android_release gettracedhosts_dd_sdk_android_release);

    void visit(getTracedRequestListener$dd_sdk_android_release gettracedrequestlistener_dd_sdk_android_release);

    void visit(incrementTraceCount incrementtracecount);

    void visit(isRequestTraceable isrequesttraceable);

    void visit(resolveLocalTracer resolvelocaltracer);

    void visit(resolveMeta resolvemeta);

    void visit(resolveTracer resolvetracer);

    void visit(sanitizeKeys sanitizekeys);

    void visit(start start);

    void visit(updateRequest$lambda_2 updaterequest$lambda_2);

    void visit(updateRequest updaterequest);
}
