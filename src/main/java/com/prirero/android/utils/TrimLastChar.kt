/*
 * Renders the tag into a buffer and writes a shortened copy, with no error handling of its own.
 */
package com.prirero.android.utils

import android.text.TextUtils

import java.io.StringWriter
import java.io.Writer

import shared.TemplateEngine
import shared.TemplateNodes

/**
 * Writes the rendered content without its last character.
 */
internal class TrimLastChar : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        val sw = StringWriter()
        tag.render(sw)
        val inputStr = sw.toString()
        // TextUtils.isEmpty keeps substring from running on empty content; "a,b," becomes "a,b".
        val output = if (!TextUtils.isEmpty(inputStr)) inputStr.substring(0, inputStr.length - 1) else ""
        writer.write(output)
    }
}
