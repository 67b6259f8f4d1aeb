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
 * <#prirero.equals_to>{{equals_to.value}}|{{equals_to.param_value}}|{{equals_to.param_value}}->{{equals_to.value_equal_to_param}}|{{equals_to.value_not_equal_to_params}}</#prirero.equals_to>
 * Any string can be used in place of the "{{equals_to.value*}}" variables
 */
internal class EqualsTo : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        try {
            val sw = StringWriter()
            tag.render(sw)
            val split = Pattern.compile("->").split(sw.toString())
            // String.split splits literally on '|'; no regex is involved here.
            val params = split[0].split("|")
            val results = split[1].split("|")
            // Starts with the equal output. Any param differing case-insensitively switches to the
            // not-equal output, so every param must match. Example: "a|A|a->yes|no" writes "yes",
            // "a|A|b->yes|no" writes "no". With no params after params[0], the equal output is
            // written.
            var outputStr = TemplateRenderer.evaluate(results[0], this)
            val notEqualStr = if (results.size > 1) TemplateRenderer.evaluate(results[1], this) else ""

			//NOTE: 	params[0] is the value being checked / param 1 and [1 ... length] are the
			//			values that are to be compared against the value in params[0]
            for (i in 1..params.size - 1) {
                val mainStr = TemplateRenderer.evaluate(params[0], this)
                val subStr = TemplateRenderer.evaluate(params[i], this)

                //protection against a NPE
                if (mainStr != null && !mainStr.equals(subStr, true)) {
                    outputStr = notEqualStr
                    break
                }
            }
            writer.write(outputStr)
        } catch (ex: Exception) {
            Logger.error(RenderValues.TAG, " :: #prirero.equals_to failed: unable to execute template from: $tag")
        }
    }
}
