/*
 * Splits the rendered content on every comma and treats the last piece as the timestamp. It joins
 * the other pieces back into the pattern, then writes the date formatted in the default time zone.
 * Any failure is logged and nothing is written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.Date
import java.util.regex.Pattern

import shared.TemplateEngine
import shared.TemplateNodes
import shared.logException

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Content is a date pattern (which may itself contain commas) followed by a comma
 * and a timestamp in seconds.
 */
internal class DateFormatFromList : TemplateEngine.Helper {
	override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		try {
			val sw = StringWriter()
			tag.render(sw)
			val params = Pattern.compile(",").split(sw.toString())
			var formatString: String = params[0]
			val ts: String = params[params.size-1]
			// Puts back the commas inside the pattern: "EEE, d MMM,1700000000" splits into three
			// pieces and is rebuilt as "EEE, d MMM".
			if (params.size > 2)
				for (ix in 1..(params.size - 2)){
					formatString += ",${params[ix]}"
				}

			val dateTime = DateTime(Date(ts.toLong()*1000))

			val formatter = DateTimeFormat.forPattern(formatString)
			writer.write(formatter.print(dateTime))

		} catch (ex: Exception) {
			logException(ex)
		}
	}
}
