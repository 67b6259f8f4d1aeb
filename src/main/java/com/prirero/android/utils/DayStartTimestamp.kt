/*
 * Parses the rendered content as seconds and moves it back to midnight of that day in the device's
 * default time zone, then writes the result as seconds. Parse or zone errors are logged and
 * nothing is written.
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

/**
 * Writes the start of the local day, in seconds, for a timestamp given in seconds.
 */
internal class DayStartTimestamp : TemplateEngine.Helper {
    override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
        try {
            val sw = StringWriter()
            tag.render(sw)
            val timeStamp = sw.toString().toInt()

            val userTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
            // The Long literal keeps seconds times 1000 from overflowing Int.
            val dayStart = DateTime(timeStamp * 1000L, userTimeZone).withTimeAtStartOfDay()

            writer.write((dayStart.millis / 1000L).toInt().toString())
        } catch (e: Exception) {
            Logger.error(RenderValues.TAG, "daystartts failed: ${e.message}")
        }
    }
}
