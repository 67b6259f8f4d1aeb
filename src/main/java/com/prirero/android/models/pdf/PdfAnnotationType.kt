package com.prirero.android.models.pdf

/** The annotation kinds stored on the server, by their PDF subtype names. */
enum class PdfAnnotationType(val stringValue: String) {
    HIGHLIGHT("Highlight"),
    TEXT("Text")
}
