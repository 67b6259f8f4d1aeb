package o;

/**
 * Combines the builder and handler interfaces.
 */
public interface AnnotationEventHandler extends ConnectEndCallbacks.Builder,
                                                SendTimingCallbacks.Builder,
                                                RumResourceAttributesCallbacks.Builder,
                                                CallStartCallbacks,
                                                ConnectStartCallbacks,
                                                ResponseHandler {}
