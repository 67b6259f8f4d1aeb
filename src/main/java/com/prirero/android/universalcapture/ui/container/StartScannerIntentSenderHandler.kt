/*
 * Called with the intent sender the scanner returns on success; it wraps it in an
 * IntentSenderRequest and starts it through the fragment's scannerLauncher, passing null as the
 * second argument.
 */
package com.prirero.android.universalcapture.ui.container

import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest

/**
 * Launches the document scanner from the intent sender it provides.
 */
internal class StartScannerIntentSenderHandler(
    private val fragment: UniversalCaptureFragment,
) : Function1<IntentSender, Unit> {

    override fun invoke(intentSender: IntentSender) {
        fragment.scannerLauncher.native_onBookmarkMouseUpEvent(
            IntentSenderRequest.Builder(intentSender).build(),
            null,
        )
    }
}
