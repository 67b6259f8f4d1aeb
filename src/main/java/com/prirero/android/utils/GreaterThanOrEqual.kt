/*
 * Compares the first value before "->" with each of the following values, parsed as floats. If the
 * first value is >= any of them, it writes the first output after "->"; otherwise it writes the
 * second output, or "" when there is none. Values and outputs both pass through
 * TemplateRenderer.evaluate. Content without "->" is logged and nothing is written.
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
 * <#prirero.greater_than_or_equal_to>{{greaterThan.value}}|{{greaterThan.param_value}}->{{greaterThan.value_lower_than_param}}|{{greaterThan.value_greater_than_param}}</#prirero.greater_than_or_equal_to>
 */
internal class GreaterThanOrEqual : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        try {
            val sw = StringWriter()
            tag.render(sw)
            val split = Pattern.compile("->").split(sw.toString())
            val params = Pattern.compile("\\|").split(split[0])
            val results = Pattern.compile("\\|").split(split[1])
            val matchStr = TemplateRenderer.evaluate(results[0], this)
            // Pattern.split drops trailing empty pieces, so "5|9->yes|" yields a single result and
            // the default becomes "".
            var outputStr = if (results.size > 1) TemplateRenderer.evaluate(results[1], this) else ""

            // The first comparison that holds wins: "5|9|3->yes|no" fails 5 >= 9, passes 5 >= 3
            // and writes "yes". With only one value before "->", the loop is empty.
            for (i in 1..params.size - 1) {
                val mainStr = TemplateRenderer.evaluate(params[0], this)
                val subStr = TemplateRenderer.evaluate(params[i], this)

                try {
                    val mainFloat = mainStr.toFloat()
                    val subFloat = subStr.toFloat()

                    if (mainFloat >= subFloat) {
                        outputStr = matchStr
                        break
                    }
                } catch (e: NumberFormatException) {
                    // A pair that does not parse is logged and skipped, and later values are still
                    // tried.
                    Logger.error(RenderValues.TAG, "Unable to parse number: $e")
                }

            }
            writer.write(outputStr)
        } catch (ex: Exception) {
            Logger.error(RenderValues.TAG, " :: #prirero.greater_than_or_equal_to failed: unable to execute template from: $tag")
        }
    }
}
