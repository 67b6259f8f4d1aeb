/*
 * Declares Long reads, lookups and stores of colour and count data, some keyed by JSON task data
 * and a token, together with a writability check. The add argument of colorOrContrastModeColor
 * defaults to false.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

interface ThemeColorSource {
    fun readLong(): Long

    fun colorOrContrastModeColor(colorTask: Long, mode: ContrastModeColor, add: Boolean = false): Long

    fun readCount(): Long

    fun fetch(task: JsonNode, token: String, mode: ContrastModeColor): Long

    fun readTimestamp(): Long

    fun lookup(startTime: String, triggerTaskData: JsonNode): Long

    fun lookupInsert(startTime: String, triggerTaskData: JsonNode, mode: ContrastModeColor): ComposerInsertResult

    fun store(headerJson: JsonNode, tok: String): ColorPoint

    fun isWritable(): Boolean
}
