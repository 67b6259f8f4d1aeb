package com.prirero.android.universalcapture.ui.container

import com.google.android.gms.tasks.OnFailureListener

/**
 * Reports to the view model that the scanner intent could not be obtained.
 */
internal class ScannerFailureListener(
    private val fragment: UniversalCaptureFragment,
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        // The exception is dropped. The view model is only told that the request failed.
        fragment.viewModel.native_onBookmarkMouseUpEvent()
    }
}
