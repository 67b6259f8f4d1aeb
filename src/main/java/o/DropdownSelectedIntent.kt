/*
 * Carries a diagnostics key and the value chosen for it, as a DiagnosticsIntent.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey

data class DropdownSelectedIntent(val key: DiagnosticsKey, val selectedValue: String) : DiagnosticsIntent()
