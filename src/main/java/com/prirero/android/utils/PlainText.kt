package com.prirero.android.utils

import java.io.Writer

import shared.TemplateEngine
import shared.TemplateNodes

/**
 * Writes the tag's text as it is.
 */
internal class PlainText : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        // Writes tag.text() rather than rendering the tag into a StringWriter.
        writer.write(tag.text())
    }
}
