package com.prirero.android.appreload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Receives the app's reload broadcasts (registered with an {@link AppReloadFilter} built from a
 * screen's reload triggers) and hands each intent to {@link #handleReloadIntent(Intent)}.
 * <p>
 * A changed document comes as action {@code "doc:" + id} with the document under
 * {@link #EXTRA_DOCUMENT}; an in-app notification as action {@code "notification:" + name} with its
 * data under {@link #EXTRA_NOTIFICATION_DATA}; a web view notification as {@link #ACTION_WEBVIEW_NOTIFY}
 * with its data under {@link #EXTRA_WEBVIEW_DATA}.
 */
public abstract class BaseAppReloadReceiver extends BroadcastReceiver {

    public static final String DOCUMENT_ACTION_PREFIX = "doc:";
    public static final String NOTIFICATION_ACTION_PREFIX = "notification:";
    public static final String ACTION_WEBVIEW_NOTIFY = "webview:notify";

    public static final String EXTRA_DOCUMENT = "document";
    public static final String EXTRA_NOTIFICATION_DATA = "notification_data";
    public static final String EXTRA_WEBVIEW_DATA = "webview:data";

    public static String documentAction(String docId) {
        return DOCUMENT_ACTION_PREFIX + docId;
    }

    public static String notificationAction(String name) {
        return NOTIFICATION_ACTION_PREFIX + name;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            handleReloadIntent(intent);
        }
    }

    public abstract void handleReloadIntent(Intent intent);

    protected boolean isDocumentChanged(Intent intent) {
        return hasPrefix(intent, DOCUMENT_ACTION_PREFIX);
    }

    protected boolean isInAppNotificationFired(Intent intent) {
        return hasPrefix(intent, NOTIFICATION_ACTION_PREFIX);
    }

    protected boolean isWebViewNotificationFired(Intent intent) {
        return ACTION_WEBVIEW_NOTIFY.equals(intent.getAction());
    }

    /** The changed document, or an empty map if the intent carries none. */
    protected HashMap<String, Object> getChangedDocument(Intent intent) {
        return mapExtra(intent, EXTRA_DOCUMENT);
    }

    /** The notification's name: the action without its prefix, or null for other intents. */
    protected String getInAppNotificationName(Intent intent) {
        return isInAppNotificationFired(intent)
                ? intent.getAction().substring(NOTIFICATION_ACTION_PREFIX.length())
                : null;
    }

    protected HashMap<String, Object> getInAppNotificationData(Intent intent) {
        return mapExtra(intent, EXTRA_NOTIFICATION_DATA);
    }

    protected HashMap<String, Object> getWebViewNotificationData(Intent intent) {
        return mapExtra(intent, EXTRA_WEBVIEW_DATA);
    }

    private static boolean hasPrefix(Intent intent, String prefix) {
        String action = intent.getAction();
        return action != null && action.startsWith(prefix);
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> mapExtra(Intent intent, String key) {
        Serializable value = intent.getSerializableExtra(key);
        return value instanceof HashMap ? (HashMap<String, Object>) value : new HashMap<>();
    }
}
