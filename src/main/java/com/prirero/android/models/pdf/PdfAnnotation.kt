/*
 * Holds one PDF annotation as Jackson reads and writes it, with snake_case JSON keys mapped onto
 * the properties by their annotations.
 */
package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Null properties are left out of serialized JSON, so a note without a position omits pos_x and
 * pos_y, while quadPoints and highlightedText default to empty values and are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PdfAnnotation(
    @JsonProperty("page") val page: Int,
    @JsonProperty("quad_points") val quadPoints: List<QuadPoints>? = emptyList(),
    @JsonProperty("type") val type: String,
    @JsonProperty("timestamp") val timeStamp: Long,
    @JsonProperty("highlighted_text") val highlightedText: String? = "",
    @JsonProperty("rect") val highlightPdfRect: PdfRect? = null,
    @JsonProperty("pos_x") val notePosX: Float? = null,
    @JsonProperty("pos_y") val notePosY: Float? = null,
    @JsonProperty("contents") val contents: String = "",
    @JsonProperty("color") val color: String = "#ff0000"
) {
    /**
     * Lists every property in declaration order using the same format a data class would generate.
     */
    override fun toString(): String {
        return "PdfAnnotation(page=" + page + ", quadPoints=" + quadPoints + ", type=" + type + ", timeStamp=" +
            timeStamp + ", highlightedText=" + highlightedText + ", highlightPdfRect=" + highlightPdfRect +
            ", notePosX=" + notePosX + ", notePosY=" + notePosY + ", contents=" + contents + ", color=" +
            color + ")"
    }
}
