/*
 * Chooses between two evaluated outputs depending on whether the raw text before "->" looks empty.
 * Content without "->" is logged and nothing is written.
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
 * <#prirero.empty>{{optional.param1}}->{{output_if_empty}}|{{output_if_not_empty}}</#prirero.empty>
 */
internal class Fallback : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		try {
			val sw = StringWriter()
			tag.render(sw)
			val split = Pattern.compile("->").split(sw.toString())
			val probe = split[0]
			val results = Pattern.compile("\\|").split(split[1])
			val emptyStr = TemplateRenderer.evaluate(results[0], this)
			// With no "|" after "->", the not-empty case writes an empty string.
			val notEmptyStr = if (results.size > 1) TemplateRenderer.evaluate(results[1], this) else ""

			// The probe is not evaluated and must match exactly, so "[]->none|some" writes "none",
			// while " []" or "0" count as not empty.
			if (probe == ""  || probe == "[]" || probe == "{}" || probe == "null") {
				writer.write(emptyStr)
			} else {
				writer.write(notEmptyStr)
			}
		} catch (ex: Exception) {
			Logger.error(RenderValues.TAG, " :: #prirero.empty failed: unable to execute template from: $tag")
		}
    }
}
