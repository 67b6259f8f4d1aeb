/*
 * Common contract for analytics events: a name plus a properties object that can be replaced.
 */
package com.prirero.android.utils.analytics.events;

import common.EventProperties;

public interface AnalyticEvent {
    EventProperties getProperty();

    void setProperty(EventProperties property);

    String getEventName();
}
