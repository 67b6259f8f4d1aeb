/*
 * Formats a timestamp in seconds, read from the tag's rendered content, using the pattern from
 * RenderValues.timeFormatPattern() and the device's default time zone.
 */
package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

import shared.TemplateEngine
import shared.TemplateNodes

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal class DateFormat : TemplateEngine.Helper {
	override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		val sw = StringWriter()
		tag.render(sw)
		// Content that is not a whole number makes toLong throw, and the exception leaves render
		// unhandled.
		val timeStamp = sw.toString().toLong()
		val userTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
		val dateTime = DateTime(timeStamp * 1000L, userTimeZone)
		val formatter: DateTimeFormatter = DateTimeFormat.forPattern(RenderValues.timeFormatPattern())
		writer.write(formatter.print(dateTime))
	}
}
