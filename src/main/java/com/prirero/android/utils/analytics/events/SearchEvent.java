/*
 * Builds a nav_search_evt event whose SearchProperties record whether search is enabled, replacing
 * the base default properties.
 */
package com.prirero.android.utils.analytics.events;

import common.SearchProperties;

public class SearchEvent extends Event {

    private static final String NAV_SEARCH_EVENT = "nav_search_evt";

    public SearchEvent(boolean isEnabled) {
        super(NAV_SEARCH_EVENT);

        initProperties(isEnabled);
    }

    private void initProperties(boolean isEnabled) {
        SearchProperties property = new SearchProperties();
        property.setEnabled(isEnabled);

        super.setProperty(property);
    }
}
