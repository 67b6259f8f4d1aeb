/*
 * Renders the tag and decodes it with URLDecoder, turning "+" into a space and %XX escapes into
 * UTF-8 text.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.net.URLDecoder

import shared.Logger
import shared.TemplateEngine
import shared.TemplateNodes

/**
 * URL-decodes the rendered content as UTF-8.
 */
internal class UrlUnescape : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        val out = StringBuilder()

        try {
            val sw = StringWriter()
            tag.render(sw)
            // A malformed % escape throws IllegalArgumentException; it is logged and the empty
            // buffer is written.
            out.append(URLDecoder.decode(sw.toString(), "UTF-8"))
        } catch (e: Exception) {
            Logger.error(RenderValues.TAG, "urlescape failed: ${e.message}")
        }

        writer.write(out.toString())
    }
}
