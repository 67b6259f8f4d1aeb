package com.prirero.android.appreload;

import android.content.IntentFilter;

import com.prirero.android.utils.ReloadTriggers;

/**
 * Matches the reload broadcasts a screen follows: one action per document id and per notification
 * name of its reload triggers. Web view notifications ({@link BaseAppReloadReceiver#ACTION_WEBVIEW_NOTIFY},
 * a signal for a web page's listener) are not matched: they carry no name that a screen could take.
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
    }
}
