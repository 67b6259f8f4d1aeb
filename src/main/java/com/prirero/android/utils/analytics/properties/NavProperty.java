/*
 * Carries navigation analytics values on top of BaseNavProperty in public fields, some of them
 * written through final setters. The connection mode is kept as a ConnectionModeType and read back
 * as text by getConnectionStatus.
 */
package com.prirero.android.utils.analytics.properties;

import common.BaseNavProperty;

public class NavProperty extends BaseNavProperty {

    public enum ConnectionModeType {
        ONLINE("online"),
        OFFLINE("offline");

        private String value;

        ConnectionModeType(String setting) {
            this.value = setting;
        }

        /**
         * Unboxes its argument, so a null Boolean throws NullPointerException; true maps to ONLINE
         * and false to OFFLINE.
         */
        public static ConnectionModeType fromBoolean(Boolean online) {
            return online ? ONLINE : OFFLINE;
        }

        @Override
        public final String toString() {
            return this.value;
        }
    }

    public String section;
    public String action;
    public String label;
    public String screenName;
    public String origin;
    public String referrer;
    public ConnectionModeType connectionMode;
    /**
     * Stays false until setEnabled passes true.
     */
    public boolean enabled = false;

    public final void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public final void setSection(String section) {
        this.section = section;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setConnectionMode(ConnectionModeType connectionMode) { this.connectionMode = connectionMode; }

    /**
     * Returns null while no mode is set, otherwise the enum's value text, such as online.
     */
    public final String getConnectionStatus() {
        return connectionMode == null ? null : connectionMode.toString();
    }
}
