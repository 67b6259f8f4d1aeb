package com.prirero.android.utils.analytics.events;

import o.UsageProperty;

/**
 * Timed event of app usage: started when the app comes to the foreground, ended when it leaves;
 * AnalyticsManager fills in the duration.
 */
public class UsageEvent extends TimedEvent {

    private static final String USAGE_EVENT = "usage_evt";

    public UsageEvent() {
        super(USAGE_EVENT);
        super.setProperty(new UsageProperty());
    }
}
