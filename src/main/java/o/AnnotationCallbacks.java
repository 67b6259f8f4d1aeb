package o;

/**
 * Combines the annotation callback interfaces.
 */
public interface AnnotationCallbacks extends ConnectEndCallbacks,
                                             KeyProvider,
                                             BodyLengthProvider,
                                             SendTimingCallbacks,
                                             RumResourceAttributesCallbacks,
                                             RequestInterceptedCallbacks,
                                             CallEndCallbacks,
                                             SecureConnectEndCallbacks,
                                             ResponseHeadersEndCallbacks,
                                             CanSendSpanCallbacks {}
