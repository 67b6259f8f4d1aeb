package app;

/**
 * An event carrying both event data and response data, made through its Builder.
 */
public interface SdkEvent extends EventData, ResponseData {

    /**
     * Builder for the {@link SdkEvent} interface.
     */
    public interface Builder extends EventData.Builder<Builder>, ResponseBuilder<Builder> {

        /**
         * Builds a {@link SdkEvent} based on the internal state of the builder.
         *
         * @return the created event instance
         */
        SdkEvent build();
    }
}
