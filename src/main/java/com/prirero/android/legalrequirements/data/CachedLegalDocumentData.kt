package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A legal document's HTML in one language. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CachedLegalDocumentData(
    val language: String = "",
    val htmlContent: String = ""
)
