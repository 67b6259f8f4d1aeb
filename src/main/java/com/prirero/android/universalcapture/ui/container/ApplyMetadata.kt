/*
 * Hands a list of metadata params and their target field to the capture fragment's view model by
 * suspending on its setMetadata call.
 */
package com.prirero.android.universalcapture.ui.container

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField

internal suspend fun applyMetadata(
    fragment: UniversalCaptureFragment,
    params: List<Pair<MetadataParam, String>>,
    field: MetadataParamField,
) {
    fragment.viewModel.setMetadata(params, field)
}
