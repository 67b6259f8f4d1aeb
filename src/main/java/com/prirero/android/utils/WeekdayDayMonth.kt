/*
 * Parses the rendered content as whole seconds, converts it to milliseconds as a Long and prints
 * it in the device's default zone. Parse errors are logged and nothing is written.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

import shared.Logger
import shared.TemplateEngine
import shared.TemplateNodes

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Formats a timestamp in seconds as "EEE, MMM dd" in the device's time zone.
 */
internal class WeekdayDayMonth : TemplateEngine.Helper {
	override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		try {
			val sw = StringWriter()
			tag.render(sw)
			val timeStamp = sw.toString().toInt()
			val userTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
			val userDateTime = DateTime(timeStamp * 1000L, userTimeZone)
			// Day and month names come from the default locale, since no locale is set on the
			// formatter.
			val formatter = DateTimeFormat.forPattern("EEE, MMM dd")
			writer.write(formatter.print(userDateTime))
		} catch (ex: Exception) {
			Logger.error(RenderValues.TAG, "weekdaydaymonth failed: ${ex.message}")
		}

	}
}
