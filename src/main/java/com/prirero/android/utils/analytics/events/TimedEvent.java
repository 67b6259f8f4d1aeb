/*
 * Event starting with EmptyProperties whose equality and hash depend only on the event name. Two
 * timed events with the same name are therefore interchangeable as set members or map keys.
 */
package com.prirero.android.utils.analytics.events;

import java.util.Objects;

import common.EmptyProperties;

public class TimedEvent extends Event implements AnalyticEvent {


    public TimedEvent(String eventId) {
        super(eventId);
        super.setProperty(new EmptyProperties());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedEvent)) {
            return false;
        }
        TimedEvent pendingEvent = (TimedEvent) obj;
        return Objects.equals(getEventName(), pendingEvent.getEventName());
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException if the event name is null.
        return getEventName().hashCode();
    }
}
