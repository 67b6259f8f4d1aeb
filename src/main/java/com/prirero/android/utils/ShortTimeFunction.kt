/*
 * Template function that reads the rendered block as Unix seconds and prints it in Joda's
 * locale-dependent short time style in the device zone; parse errors are not caught here.
 */
package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone

import shared.TemplateContext
import shared.Templates.TemplateFunction

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

//Renders a timestamp in seconds as a short time in the device time zone
internal class ShortTimeFunction : TemplateFunction {
    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        val sw = StringWriter()
        part.render(sw)

        // Parsed as a Long, so values beyond Int range are accepted; 90 s becomes 90000 ms.
        val date = sw.toString().toLong() * 1000

        val dateTime = DateTime(date, DateTimeZone.forID(TimeZone.getDefault().id))
        val formatted = DateTimeFormat.shortTime().print(dateTime)
        out.write(formatted)

    }
}
