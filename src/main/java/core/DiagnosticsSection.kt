/*
 * Holds a header and its rows, and toString prints both fields by name.
 */
package core

import ui.DiagnosticsRow

data class DiagnosticsSection(val header: String, val rows: List<DiagnosticsRow>) {

    override fun toString(): String {
        return "DiagnosticsSection(header=$header, rows=${rows})"
    }
}
