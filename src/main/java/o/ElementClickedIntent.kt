/*
 * Wraps a clicked diagnostics key for ResourceEventViewModel.handle to route.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

data class ElementClickedIntent(
    val key: DiagnosticsKey
) : ResourceDuration()
