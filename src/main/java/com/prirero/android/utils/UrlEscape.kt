/*
 * Renders the tag and form-encodes it with URLEncoder, so spaces become "+". Any failure is
 * logged, and an empty string is still written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.net.URLEncoder

import shared.Logger
import shared.TemplateEngine
import shared.TemplateNodes

/**
 * URL-encodes the rendered content as UTF-8.
 */
internal class UrlEscape : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        val out = StringBuilder()

        try {
            val sw = StringWriter()
            tag.render(sw)
            out.append(URLEncoder.encode(sw.toString(), "UTF-8"))
        } catch (e: Exception) {
            Logger.error(RenderValues.TAG, "urlescape failed: ${e.message}")
        }

        // This call is outside the try, so writer errors reach the caller.
        writer.write(out.toString())
    }
}
