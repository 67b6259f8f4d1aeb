/*
 * Groups timing, resource-attribute, connect-end, key, body-length and resource-timing-sending
 * callbacks into one type. Instances are assembled through the nested builder, which also takes
 * connect-start, response and call-failed callbacks.
 */
package o;

/**
 * Combines the callback interfaces; instances are created by its {@link Builder}.
 */
public interface AnnotationCallbacksFactory extends SendTimingCallbacks,
                                                    RumResourceAttributesCallbacks,
                                                    ConnectEndCallbacks,
                                                    KeyProvider,
                                                    BodyLengthProvider,
                                                    ResourceTimingEventSender {

  /**
   * Each parent builder is parameterized with this Builder, so chained setter calls keep returning
   * it until build is called.
   */
  interface Builder
      extends SendTimingCallbacks.Builder<Builder>,
              RumResourceAttributesCallbacks.Builder<Builder>,
              ConnectEndCallbacks.Builder<Builder>,
              ConnectStartCallbacks<Builder>,
              ResponseHandler<Builder>,
              CallFailedCallbacks<Builder> {
    AnnotationCallbacksFactory build();
  }
}
