/*
 * Builds a nav_filter_evt event whose FilterProperties record whether filtering is enabled and
 * saved.
 */
package com.prirero.android.utils.analytics.events;

import common.FilterProperties;

public class FilterEvent extends Event {

    private static final String NAV_FILTER_EVENT = "nav_filter_evt";

    public FilterEvent(boolean isEnabled, boolean isSaved) {
        super(NAV_FILTER_EVENT);

        initProperties(isEnabled, isSaved);
    }

    private void initProperties(boolean isEnabled, boolean isSaved) {
        FilterProperties property = new FilterProperties();
        property.setEnabled(isEnabled);
        property.setSaved(isSaved);

        // Replaces the DefaultEventProperties created by the base constructor.
        super.setProperty(property);
    }
}
