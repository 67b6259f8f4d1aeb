/*
 * Describes diagnostics screen rows as a sealed set of four variants, each carrying a
 * DiagnosticsKey through the shared key property, so a when over the type can be exhaustive.
 */
package ui

import com.prirero.android.ui.diagnostics.DiagnosticsKey

sealed class DiagnosticsRow(open val key: DiagnosticsKey) {

    data class DataRow(
        override val key: DiagnosticsKey,
        val title: String,
        val value: String
    ) : DiagnosticsRow(key)

    data class ClickableRow(
        override val key: DiagnosticsKey,
        val value: String
    ) : DiagnosticsRow(key)

    /**
     * Nothing here checks that selectedValue appears in possibleValues.
     */
    data class DropdownRow(
        override val key: DiagnosticsKey,
        val title: String,
        val selectedValue: String,
        val possibleValues: List<String>
    ) : DiagnosticsRow(key)

    data class CheckableRow(
        override val key: DiagnosticsKey,
        val value: String,
        val isChecked: Boolean
    ) : DiagnosticsRow(key)
}
