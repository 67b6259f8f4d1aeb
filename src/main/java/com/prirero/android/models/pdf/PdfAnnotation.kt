package com.prirero.android.models.pdf

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import common.ClassLocator
import common.Notifier
import common.Worker

/**
 * Null properties are left out when serialized, so an unset rect or note position does not appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PdfAnnotation(
    @JsonProperty("page") val page: Int,
    @JsonProperty("quad_points") val quadPoints: List<QuadPoints> = emptyList(),
    @JsonProperty("type") val type: String,
    @JsonProperty("timestamp") val timeStamp: Long,
    @JsonProperty("highlighted_text") val highlightedText: String = "",
    @JsonProperty("rect") val highlightPdfRect: PdfRect? = null,
    @JsonProperty("pos_x") val notePosX: Float? = null,
    @JsonProperty("pos_y") val notePosY: Float? = null,
    @JsonProperty("contents") val contents: String = "",
    @JsonProperty("color") val color: String = "#ff0000"
) {
    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        // Integrity state is cached and re-read once it is older than 1965 ms
        val isFresh = try {
            val lastCheck = (ClassLocator.locate(91, 8, 43856.toChar()) as Class<*>)
                .getField("IconCompatParcelizer").getLong(null)
            // A cached time of -1 means no check has been stored; one stored at 10000 stays fresh
            // until elapsedRealtime passes 11965.
            lastCheck != -1L && lastCheck + 1965L >= (Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure becomes a bare RuntimeException, so toString throws instead
            // of returning a string.
            throw RuntimeException()
        }
        val state: Array<Any?>
        if (isFresh) {
            state = (ClassLocator.locate(91, 8, 43856.toChar()) as Class<*>)
                .getField("AudioAttributesImplBaseParcelizer").get(null) as Array<Any?>
        } else {
            // State is computed from this instance's identity hash, then cached with the current
            // time for later calls.
            val identityHashCode = System.identityHashCode(this)
            state = try {
                (ClassLocator.locate(91, 8, 43856.toChar()) as Class<*>)
                    .getMethod("write", Int::class.javaPrimitiveType)
                    .invoke(null, identityHashCode) as Array<Any?>
            } catch (e: Throwable) {
                // Unwraps the reflection wrapper so the exception thrown by write propagates
                // itself.
                throw e.cause ?: e
            }
            (ClassLocator.locate(91, 8, 43856.toChar()) as Class<*>)
                .getField("AudioAttributesImplBaseParcelizer").set(null, state)
            val now = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassLocator.locate(91, 8, 43856.toChar()) as Class<*>)
                .getField("IconCompatParcelizer").set(null, now)
        }
        // Slot 0 holds the actual count, slot 1 the expected one, and slot 2 a message passed to
        // Worker when they differ.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val messages = ArrayList<String>()
            messages.add(state[2] as String)
            Worker(actual, expected, Notifier.DEFAULT, messages)
            val values = IntArray(actual)
            val last = actual - 1
            values[last] = 1
            Toast.makeText(null as Context?, values[actual * last % 2 - 1], 1).show()
        }
        return "PdfAnnotation(page=" + page + ", quadPoints=" + quadPoints + ", type=" + type + ", timeStamp=" +
            timeStamp + ", highlightedText=" + highlightedText + ", highlightPdfRect=" + highlightPdfRect +
            ", notePosX=" + notePosX + ", notePosY=" + notePosY + ", contents=" + contents + ", color=" +
            color + ")"
    }
}
