/*
 * Walks the context along the dot-separated content, doing one map lookup per segment. It writes
 * the last value found, serialized by the shared ObjectMapper. A null result writes "", and
 * serialization errors are logged.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.regex.Pattern

import shared.Logger
import shared.TemplateEngine
import shared.TemplateNodes

/**
 * Writes, as JSON, the value found in the context at the dotted path given as content.
 */
internal class ToJson : TemplateEngine.Helper {
	override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		val objectMapper = ObjectMapperFactory.getObjectMapper()
		val sb = StringWriter()
		tag.render(sb)
		val split = sb.toString()

		try {
			var outputObj: Any? = null
			var subContext = context
			for (each in Pattern.compile("\\.").split(split)) {
				if (subContext is Map<*,*>) {
					outputObj = (subContext as Map<String, Any>)[each]
					// Only maps are descended into, so "a.b" on {a:{b:1}} writes 1. On {a:1}, "b"
					// is looked up in the top map again.
					if (outputObj is Map<*,*>) {
						subContext = outputObj
					}
				}
			}
			var outStr = ""
			if (outputObj != null) {
				outStr = objectMapper.writeValueAsString(outputObj)
			}

			outStr?.let { writer.write(it) }
		} catch (e: java.lang.Exception) {
			Logger.error(RenderValues.TAG, "tojson failed fetching $split with error: ${e?.message}")
		}
		return
	}
}
