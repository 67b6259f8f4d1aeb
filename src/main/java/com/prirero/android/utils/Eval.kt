/*
 * Renders the tag, then evaluates that text a second time as a template, with the caller's context
 * wrapped in RenderValues.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer

import shared.Logger
import shared.TemplateEngine
import shared.TemplateNodes
import shared.TemplateRenderer

/**
 * Evaluates the rendered content as a template against the current context.
 */
internal class Eval : TemplateEngine.Helper {
	override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		try {
			val sw = StringWriter()
			tag.render(sw)

			// A context that is not a Map fails this cast, and the error is only logged.
			writer.write(TemplateRenderer.evaluate(sw.toString(), RenderValues(context as MutableMap<String,Any>)))
		} catch (ex: Exception) {
			Logger.errorWithCause(RenderValues.TAG, " :: #prirero.eval failed: unable to execute template from: $tag", ex)
		}
	}
}
