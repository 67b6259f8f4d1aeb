// Stand-in for ML Kit's document scanner (play-services-mlkit-document-scanner is not served):
// only the members the app calls. The scanner UI itself is Google Play services'; here starting a
// scan fails with an MlKitException (UNAVAILABLE), which the app's failure listener handles.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;

public interface GmsDocumentScanner {
    Task<IntentSender> getStartScanIntent(Activity activity);
}
