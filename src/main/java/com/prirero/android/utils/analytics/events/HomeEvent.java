/*
 * Builds a nav_evt event for the home screen. It inherits the constant hash of PendingEvent, then
 * replaces the empty properties with a NavProperty holding the fixed nav id and the current
 * connection mode.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.utils.analytics.properties.NavProperty;

import common.ConnectionState;

public class HomeEvent extends PendingEvent {

    private static final String NAV_EVT_TYPE = "nav_evt";
    private static final String NAV_DOCUMENT_ID = "nav_home";

    public HomeEvent() {
        super(NAV_EVT_TYPE);

        initProperty();
    }

    private void initProperty() {
        NavProperty property = new NavProperty();
        property.setNavId(NAV_DOCUMENT_ID);
        initConnectionModeProperty(property);
        super.setProperty(property);
    }

    public void initConnectionModeProperty(NavProperty property) {
        // Connectivity is read once, at construction time.
        boolean isConnected = ConnectionState.isConnected();
        NavProperty.ConnectionModeType connectionMode = NavProperty.ConnectionModeType.fromBoolean(isConnected);
        property.setConnectionMode(connectionMode);
    }
}
