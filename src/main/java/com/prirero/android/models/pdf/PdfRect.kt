package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A rectangle in PDF page points (origin bottom left), by its lower left and upper right corners. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfRect(
    @JsonProperty("lower_left_y") val lowerLeftY: Float,
    @JsonProperty("upper_right_y") val upperRightY: Float,
    @JsonProperty("lower_left_x") val lowerLeftX: Float,
    @JsonProperty("upper_right_x") val upperRightX: Float
)
