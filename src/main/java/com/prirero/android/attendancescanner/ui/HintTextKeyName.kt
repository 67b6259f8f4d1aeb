/*
 * Function object that turns a metadata parameter into its key name as a CharSequence.
 */
package com.prirero.android.attendancescanner.ui

import com.prirero.android.attendancescanner.metadata.MetadataParam

internal object HintTextKeyName : (MetadataParam) -> CharSequence {
    override fun invoke(param: MetadataParam) = param.keyName
}
