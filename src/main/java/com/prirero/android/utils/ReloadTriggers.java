package com.prirero.android.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What reloads a screen or block: names of notifications ("notifications", one name or a list)
 * and ids of documents ("docs", one id or a list) whose change it follows.
 */
public class ReloadTriggers implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String NOTIFICATIONS = "notifications";
    public static final String DOCS = "docs";

    private final Set<String> notifications = new HashSet<>();
    private final Set<String> docIds = new HashSet<>();

    public ReloadTriggers() {
    }

    public ReloadTriggers(Map<String, ?> reloadOn) {
        if (reloadOn != null) {
            addAll(notifications, reloadOn.get(NOTIFICATIONS));
            addAll(docIds, reloadOn.get(DOCS));
        }
    }

    private static void addAll(Set<String> target, Object value) {
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (item != null) {
                    target.add(item.toString());
                }
            }
        } else if (value != null) {
            target.add(value.toString());
        }
    }

    public void addDocId(String docId) {
        if (docId != null && !docId.isEmpty()) {
            docIds.add(docId);
        }
    }

    public void addNotification(String name) {
        if (name != null && !name.isEmpty()) {
            notifications.add(name);
        }
    }

    /** Adds the notifications and doc ids of other (nothing when it is null). */
    public void addAll(ReloadTriggers other) {
        if (other != null) {
            notifications.addAll(other.notifications);
            docIds.addAll(other.docIds);
        }
    }

    public List<String> getNotifications() {
        return new ArrayList<>(notifications);
    }

    public List<String> getDocIds() {
        return new ArrayList<>(docIds);
    }

    public boolean isEmpty() {
        return notifications.isEmpty() && docIds.isEmpty();
    }
}
