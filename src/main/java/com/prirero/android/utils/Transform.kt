package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer

import shared.TemplateEngine
import shared.TemplateNodes

/**
 * Writes the rendered content after passing it through the RenderValues transformer.
 */
internal class Transform : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        val sw = StringWriter()
        tag.render(sw)
        val rawInput = sw.toString()
        // No exception is caught here, so a failing transform propagates to the caller.
        writer.write(RenderValues.Transformer.transform(rawInput))
    }
}
