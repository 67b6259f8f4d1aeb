/*
 * Writes the first output after "->" when the first value before it is strictly below at least one
 * of the other values, parsed as floats. Otherwise it writes the second output, or "" when there
 * is none. Every piece is evaluated as a template first, and content without "->" is logged with
 * nothing written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.regex.Pattern

import shared.Logger
import shared.TemplateEngine
import shared.TemplateNodes
import shared.TemplateRenderer

/**
 * Template example:
 *
 * <#prirero.less_than>{{lessThan.value}}|{{lessThan.param_value}}->{{lessThan.value_lower_than_param}}|{{lessThan.value_greater_than_param}}</#prirero.less_than>
 */
internal class LessThan : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        try {
            val sw = StringWriter()
            tag.render(sw)
            val split = Pattern.compile("->").split(sw.toString())
            val params = Pattern.compile("\\|").split(split[0])
            val results = Pattern.compile("\\|").split(split[1])
            val matchStr = TemplateRenderer.evaluate(results[0], this)
            var outputStr = if (results.size > 1) TemplateRenderer.evaluate(results[1], this) else ""

            // For "4|4|10->low|high", 4 < 4 fails and 4 < 10 passes, so "low" is written. Equal
            // values never match here.
            for (i in 1..params.size - 1) {
                val mainStr = TemplateRenderer.evaluate(params[0], this)
                val subStr = TemplateRenderer.evaluate(params[i], this)

                try {
                    val mainFloat = mainStr.toFloat()
                    val subFloat = subStr.toFloat()

                    if (mainFloat < subFloat) {
                        outputStr = matchStr
                        break
                    }
                } catch (e: NumberFormatException) {
                    // An unparsable pair only skips that one comparison.
                    Logger.error(RenderValues.TAG, "Unable to parse number: $e")
                }

            }
            writer.write(outputStr)
        } catch (ex: Exception) {
            Logger.error(RenderValues.TAG, " :: #prirero.less_than failed: unable to execute template from: $tag")
        }
    }
}
