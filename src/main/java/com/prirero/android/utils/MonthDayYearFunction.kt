/*
 * Template function that reads the rendered block as Unix seconds and writes a month-day-year date
 * in the device's default time zone; any parse or format error is logged and nothing is written.
 */
package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

import shared.ErrorLogger
import shared.TemplateContext
import shared.Templates.TemplateFunction

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

//Renders a timestamp in seconds as a date like "Jan 01, 2020" in the device time zone
internal class MonthDayYearFunction : TemplateFunction {
    /**
     * Built once per instance and reused on every render.
     */
    private val fmt = DateTimeFormat.forPattern("MMM dd, yyyy")

    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        try {
            val sw = StringWriter()
            part.render(sw)
            // Multiplying by 1000L makes the product a Long, so 1700000000 seconds becomes
            // 1700000000000 ms without Int overflow.
            val date = sw.toString().toInt() * 1000L
            val dateTime = DateTime(date, DateTimeZone.forID(TimeZone.getDefault().id))
            val formatted = fmt.print(dateTime)
            out.write(formatted)
        } catch (e: Exception) {
            ErrorLogger.write(RenderValues.TAG, "monthdayyear failed: ${e.message}")
        }

    }
}
