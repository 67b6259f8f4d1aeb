/*
 * Base for events that start with EmptyProperties. Equals is inherited from Object through Event,
 * so distinct instances stay unequal despite the fixed hash.
 */
package com.prirero.android.utils.analytics.events;

import common.EmptyProperties;

public class PendingEvent extends Event implements AnalyticEvent {
    // Every pending event shares the same hash
    private static final int CONSTANT_HASH = 303543139;

    public PendingEvent(String eventId) {
        super(eventId);
        super.setProperty(new EmptyProperties());
    }

    @Override
    public int hashCode() {
        return CONSTANT_HASH;
    }
}
