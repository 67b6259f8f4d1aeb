package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A cached legal document: its URL and its HTML in each language. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CachedLegalDocumentLink(
    val url: String = "",
    val details: List<CachedLegalDocumentData> = emptyList()
)
