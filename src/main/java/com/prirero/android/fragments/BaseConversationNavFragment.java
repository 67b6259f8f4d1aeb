/*
 * Reads conversation data from the nav document's data-source context: the id stored under
 * "conversation_id" and a participants map. Both getters return empty values instead of null.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Collections;
import java.util.Map;

import o.BaseNavView;

public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends BaseNavView> extends NavFragment<ND, V> {
    public String getConversationId() {
        Object conversationId = getNavDoc().getDsContext().get("conversation_id");
        // A missing id yields "" rather than null.
        if (null == conversationId) {
            return "";
        }

        return conversationId.toString();
    }

    public Map<String, String> getAllParticipants() {
        Map<String, String> participants = CouchTyper.toMap(getNavDoc().getDsContext().get("participants"), CouchTyper.FAIL.LOG);

        // Check for null
        if (participants == null) {
            // Callers always get a non-null map; this fallback is immutable.
            return Collections.emptyMap();
        }

        return participants;
    }
}
