package com.prirero.android.universalcapture.ui.container

import android.content.IntentSender
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner

/**
 * Requests the scan intent from the document scanner and launches it; does nothing
 * while the fragment is not attached to an activity.
 */
internal class StartScannerHandler(
    private val fragment: UniversalCaptureFragment,
) : Function1<GmsDocumentScanner, Unit> {

    override fun invoke(scanner: GmsDocumentScanner) {
        // Without an activity no scan intent can be requested, so the call quietly does nothing.
        val activity = fragment.activity ?: return
        // Neither listener takes an executor, so the Tasks library runs both of them on the main
        // thread. Exactly one of them runs for this request.
        scanner.getStartScanIntent(activity)
            .addOnSuccessListener(
                OnSuccessListener<IntentSender>(StartScannerIntentSenderHandler(fragment))
            )
            .addOnFailureListener(
                ScannerFailureListener(fragment)
            )
    }
}
