package com.prirero.android.models.pdf

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** The server's answer to saving a user's annotations document: its status ("created", ...) and id. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PdfAnnotationSaveResult(
    @JsonProperty("status") val documentStatus: String? = null,
    @JsonProperty("id") val documentId: String? = null
)
