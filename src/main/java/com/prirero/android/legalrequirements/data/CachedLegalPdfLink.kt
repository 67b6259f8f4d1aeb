package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The PDF of the legal documents in one language. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CachedLegalPdfLink(
    val language: String = "",
    val pdfUrl: String = ""
)
