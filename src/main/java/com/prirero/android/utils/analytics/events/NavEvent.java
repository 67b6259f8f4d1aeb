/*
 * Builds a nav_evt timed event describing the navigation document shown by a fragment or other
 * holder. Each constructor copies the holder's NavDoc and hash code, then initProperty fills a
 * NavProperty from the document's id, the current connectivity and the document's analytic params.
 * Equality and hash depend only on the holder's hash code. Two events from the same holder
 * instance therefore count as the same event in sets and maps, whatever their documents.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.analytics.properties.NavProperty;

import java.util.Objects;

import common.ConnectionState;
import common.EventProperties;
import shared.LogExtensionsKt;
import common.NavDocHolder;

public class NavEvent extends TimedEvent {

    private static final String NAV_EVT_TYPE = "nav_evt";

    private NavDoc navDocument;
    /**
     * Identity key for equals and hashCode, copied once at construction.
     */
    private int navFragmentInstanceHashCode;
    private long dsLoadStartTimestamp;

    public NavEvent(NavFragment fragment) {
        super(NAV_EVT_TYPE);
        navDocument = fragment.getNavDoc();
        navFragmentInstanceHashCode = fragment.hashCode();
        initProperty();
    }

    public NavEvent(NavFrg fragment) {
        super(NAV_EVT_TYPE);
        navDocument = fragment.getNavDoc();
        navFragmentInstanceHashCode = fragment.hashCode();
        initProperty();
    }

    public NavEvent(NavDocHolder navDocHolder) {
        super(NAV_EVT_TYPE);
        navDocument = navDocHolder.getNavDoc();
        navFragmentInstanceHashCode = navDocHolder.hashCode();
        initProperty();
    }

    /**
     * Calling this again after setNavDocument rebuilds the properties from the new document. A
     * null document or missing params still yields a NavProperty, with only a warning logged.
     */
    public void initProperty() {
        NavProperty property = new NavProperty();
        if (navDocument != null) {
            property.setNavId(navDocument.getId());
            initConnectionModeProperty(property);

            // document_id and document_type are copied only when present; the casts expect String
            // values and throw ClassCastException otherwise.
            if (navDocument.getAnalyticParams() != null) {
                if (navDocument.getAnalyticParams().get("document_id") != null) {
                    property.setDocumentId(((String) navDocument.getAnalyticParams().get("document_id")));
                }

                if (navDocument.getAnalyticParams().get("document_type") != null) {
                    property.setDocumentType(((String) navDocument.getAnalyticParams().get("document_type")));
                }

                // The default covers an absent key. For a standard Map, a key that is present with
                // a null value yields null here, which the else branch turns into false.
                Boolean do_not_track = (Boolean) navDocument.getAnalyticParams().getOrDefault("do_not_track", false);
                if (do_not_track != null) {
                    property.setDoNotTrack(do_not_track);
                } else {
                    property.setDoNotTrack(false);
                }

            } else {
                showWarningLog("AnalyticParams for NavEvent are NULL");
            }
        } else {
            showWarningLog("navDocument is NULL");
        }

        setProperty(property);
    }

    public void initConnectionModeProperty(NavProperty property) {
        boolean isConnected = ConnectionState.isConnected();
        NavProperty.ConnectionModeType connectionMode = NavProperty.ConnectionModeType.fromBoolean(isConnected);
        property.setConnectionMode(connectionMode);
    }

    /**
     * Matches equals, which also compares only the holder hash.
     */
    @Override
    public int hashCode() {
        return navFragmentInstanceHashCode;
    }

    @Override
    public void setProperty(EventProperties property) {
        super.setProperty(property);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavEvent)) {
            return false;
        }
        NavEvent navEvent = (NavEvent) obj;
        return Objects.equals(navFragmentInstanceHashCode, navEvent.navFragmentInstanceHashCode);
    }

    public void setNavDocument(NavDoc navDocument) {
        this.navDocument = navDocument;
    }

    public NavDoc getNavDocument() {
        return navDocument;
    }

    public void showWarningLog(String msg) {
        LogExtensionsKt.logWarning(msg);
    }
}
