/*
 * Abstract value type for one stored event, holding its name, ids, timestamps, code, payload with
 * its encoding, source and transport name, all as strings except the integer code.
 */
package o;

public abstract class EventRecord {

    /**
     * Each setter returns a Builder so calls chain, and build turns the collected values into an
     * EventRecord.
     */
    public static abstract class Builder {
        public abstract EventRecord build();

        public abstract Builder setAutoMetadata(String str);

        public abstract Builder setCode(Integer num);

        public abstract Builder setContextId(String str);

        public abstract Builder setEncodedEvent(String str);

        public abstract Builder setEventId(String str);

        public abstract Builder setEventMillis(String str);

        public abstract Builder setEventName(String str);

        public abstract Builder setPayload(String str);

        public abstract Builder setPayloadEncoding(String str);

        public abstract Builder setSource(String str);

        public abstract Builder setTransportName(String str);

        public abstract Builder setUptimeMillis(String str);
    }

    /**
     * Each getter returns the field set through the matching Builder setter.
     */
    public abstract String getAutoMetadata();

    public abstract Integer getCode();

    public abstract String getContextId();

    public abstract String getEncodedEvent();

    public abstract String getEventId();

    public abstract String getEventMillis();

    public abstract String getEventName();

    public abstract String getPayload();

    public abstract String getPayloadEncoding();

    public abstract String getSource();

    public abstract String getTransportName();

    public abstract String getUptimeMillis();
}
