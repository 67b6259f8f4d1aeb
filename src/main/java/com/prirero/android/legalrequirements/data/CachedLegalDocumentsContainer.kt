package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode

/**
 * The body of legal/documents/{brand}/cache-all (read snake_case): "list_of_links" maps each document URL to its
 * HTML per language, "list_of_pdf" maps each language to its PDF's URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CachedLegalDocumentsContainer(
    val listOfLinks: JsonNode,
    val listOfPdf: JsonNode? = null
)
