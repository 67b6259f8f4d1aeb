// Stand-in for ML Kit's document scanner (play-services-mlkit-document-scanner is not served):
// only the members the app calls.
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return new GmsDocumentScanner() {
            @Override
            public Task<IntentSender> getStartScanIntent(Activity activity) {
                // Always fails with UNAVAILABLE and ignores the options here, whereas ML Kit's
                // client returns an intent sender that opens the scanner.
                return Tasks.forException(new MlKitException(
                        "The document scanner of Google Play services is not available",
                        MlKitException.UNAVAILABLE));
            }
        };
    }
}
