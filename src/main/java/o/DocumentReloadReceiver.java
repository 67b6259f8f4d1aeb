/*
 * Routes each reload intent to one of three subclass hooks. A changed document goes to
 * onDocumentChanged. In-app and web-view notifications both go to onNotificationData, which does
 * nothing unless overridden. Any other intent falls through to onNotify.
 */
package o;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.HashMap;

public abstract class DocumentReloadReceiver extends BaseAppReloadReceiver {

    protected abstract void onNotify();

    protected abstract void onDocumentChanged(HashMap<String, Object> document);

    protected void onNotificationData(String name, HashMap<String, Object> dataTree) {
    }

    @Override
    public void handleReloadIntent(Intent intent) {
        // The checks run in this order, so an intent that matches several kinds is handled only as
        // the first kind it matches.
        if (isDocumentChanged(intent)) {
            onDocumentChanged(getChangedDocument(intent));
        } else if (isInAppNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getInAppNotificationData(intent));
        } else if (isWebViewNotificationFired(intent)) {
            // The name comes from the in-app name getter even for web-view notifications.
            onNotificationData(getInAppNotificationName(intent), getWebViewNotificationData(intent));
        } else {
            onNotify();
        }
    }
}
