/*
 * Uses the same any-match scheme as the other comparison helpers, but with <=. The first output
 * after "->" is written once the leading value is at most any later value; otherwise the second
 * output or "" is written. Values are parsed as floats after template evaluation. Content without
 * "->" is logged and nothing is written.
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
 * <#prirero.less_than_or_equal_to>{{lessThan.value}}|{{lessThan.param_value}}->{{lessThan.value_lower_than_param}}|{{lessThan.value_greater_than_param}}</#prirero.less_than_or_equal_to>
 */
internal class LessThanOrEqual : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        try {
            val sw = StringWriter()
            tag.render(sw)
            val split = Pattern.compile("->").split(sw.toString())
            val params = Pattern.compile("\\|").split(split[0])
            val results = Pattern.compile("\\|").split(split[1])
            val matchStr = TemplateRenderer.evaluate(results[0], this)
            var outputStr = if (results.size > 1) TemplateRenderer.evaluate(results[1], this) else ""

            // "4|4->a|b" writes "a" because 4 <= 4, while "4|3|2->a|b" writes "b" after both
            // checks fail.
            for (i in 1..params.size - 1) {
                val mainStr = TemplateRenderer.evaluate(params[0], this)
                val subStr = TemplateRenderer.evaluate(params[i], this)

                try {
                    // A value of "NaN" parses but compares false, so it falls through to the
                    // default.
                    val mainFloat = mainStr.toFloat()
                    val subFloat = subStr.toFloat()

                    if (mainFloat <= subFloat) {
                        outputStr = matchStr
                        break
                    }
                } catch (e: NumberFormatException) {
                    Logger.error(RenderValues.TAG, "Unable to parse number: $e")
                }

            }
            writer.write(outputStr)
        } catch (ex: Exception) {
            Logger.error(RenderValues.TAG, " :: #prirero.less_than_or_equal_to failed: unable to execute template from: $tag")
        }
    }
}
