package com.prirero.android.universalcapture.ui.container

import androidx.compose.runtime.Composable
import common.CameraDialogFragment
import common.CaptureDialogs
import common.CaptureOptions
import common.ReadableState
import common.SheetController

/**
 * Sheet content that shows the capture dialogs once the current
 * capture options are available.
 */
internal fun cameraDialogContent(
    controller: SheetController,
    captureFragment: UniversalCaptureFragment,
    options: ReadableState<CaptureOptions>,
    scope: kotlinx.coroutines.CoroutineScope,
): @Composable (CameraDialogFragment) -> Unit = { dialog ->
    val holder = options.value()
    val opts = holder.options
    if (opts != null) {
        // Nothing is shown while the options are null. The host comes from a second read of the
        // state rather than from holder. Each metadata update from the dialogs runs in its own
        // coroutine launched in scope, so the callback returns at once.
        CaptureDialogs.show(
            opts,
            controller.sheet,
            captureFragment.childFragmentManager,
            options.value().host,
            metadataHandler(scope, captureFragment),
        )
    }
}
