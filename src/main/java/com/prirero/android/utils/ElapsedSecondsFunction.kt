/*
 * Template function that reads the rendered block as whole seconds and writes seconds back; when
 * the flag is on, it re-expresses the event's wall-clock time in the device time zone.
 */
package com.prirero.android.utils

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import common.ServiceLocator
import shared.TemplateContext
import shared.Templates.TemplateFunction

import org.joda.time.DateTimeZone

//Renders a timestamp in seconds; when enabled, it is shifted from the event time zone to the device time zone
internal class ElapsedSecondsFunction : TemplateFunction {
    @Throws(IOException::class)
    override fun render(part: TemplateContext.Part, context: Any, out: Writer) {
        val sw = StringWriter()
        part.render(sw)
        // The block's text must parse as an Int, and nothing in this method catches a parse
        // failure.
        var millis = TimeUnit.SECONDS.toMillis(sw.toString().toInt().toLong())

        if (ServiceLocator.featureFlags().isTimeZoneAdjustEnabled()) {
            val event = ServiceLocator.eventHolder().event!!
            // Subtract the event zone offset, then add the device offset at that shifted instant;
            // 36000 s with event +2h and device -5h gives 36000 - 7200 - 18000 = 10800.
            val timeZoneOffsetAdjustment = millis - event.timeZone.getOffset(millis)
            millis = timeZoneOffsetAdjustment + DateTimeZone.forID(TimeZone.getDefault().id).getOffset(timeZoneOffsetAdjustment)
        }

        out.write(TimeUnit.MILLISECONDS.toSeconds(millis).toString())
    }
}
