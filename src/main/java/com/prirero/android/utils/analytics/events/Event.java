/*
 * Base analytics event holding a name and a properties object. Subclasses usually swap in their
 * own properties through setProperty right after this constructor runs.
 */
package com.prirero.android.utils.analytics.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import common.DefaultEventProperties;
import common.EventProperties;

public class Event implements AnalyticEvent {

    /**
     * Serialized under the JSON key name instead of the field name.
     */
    @JsonProperty("name")
    private String eventName;

    private EventProperties properties;

    public Event(String eventName) {
        this(eventName, new DefaultEventProperties());
    }

    public Event(String eventName, DefaultEventProperties properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    @Override
    public EventProperties getProperty() {
        return properties;
    }

    @Override
    public void setProperty(EventProperties properties) {
        this.properties = properties;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
