/*
 * Builds a plain callback for the capture dialogs that bridges into coroutines. Each call launches
 * applyMetadata in the given scope.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun metadataHandler(
    scope: CoroutineScope,
    captureFragment: UniversalCaptureFragment,
): (List<Pair<MetadataParam, String>>, MetadataParamField) -> Unit = { params, field ->
    scope.launch {
        // The job runs only while scope is active; cancelling scope cancels pending updates.
        applyMetadata(captureFragment, params, field)
    }
}
