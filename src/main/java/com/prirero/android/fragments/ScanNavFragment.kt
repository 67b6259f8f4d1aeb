package com.prirero.android.fragments

import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues

/**
 * The screen of a "scan_nav" doc (a WebViewNavDoc): a code is scanned and the doc's events run with
 * it. The activation scan (ActivateScanFragment) builds its own view and handles the code itself.
 */
open class ScanNavFragment : NavFragment<WebViewNavDoc, Any>() {

    /**
     * Set by the activation scan screen while it is shown.
     */
    @JvmField
    var isActivationScanFragment = false

    /**
     * Handles a scanned code: runs the doc's events with the code under "code".
     */
    protected open fun runScanEvents(barCode: String) {
        executeEvents(navDoc.navEventSpecs, RenderValues(mapOf("code" to barCode)))
    }
}
