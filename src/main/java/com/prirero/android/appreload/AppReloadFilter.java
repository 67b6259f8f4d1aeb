package com.prirero.android.appreload;

import android.content.IntentFilter;

import com.prirero.android.utils.ReloadTriggers;

/**
 * Matches the reload broadcasts a screen follows: one action per document id and per notification
 * name of its reload triggers, and the web view notifications.
 */
public class AppReloadFilter extends IntentFilter {

    public AppReloadFilter(ReloadTriggers triggers) {
        if (triggers != null) {
            for (String docId : triggers.getDocIds()) {
                addAction(BaseAppReloadReceiver.documentAction(docId));
            }
            for (String name : triggers.getNotifications()) {
                addAction(BaseAppReloadReceiver.notificationAction(name));
            }
        }
        addAction(BaseAppReloadReceiver.ACTION_WEBVIEW_NOTIFY);
    }
}
