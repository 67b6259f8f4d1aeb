package com.prirero.android.utils

import java.io.StringWriter
import java.io.Writer
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import common.ServiceLocator
import shared.TemplateEngine
import shared.TemplateNodes

import org.joda.time.DateTimeZone

/**
 * Shifts a timestamp in seconds from the event's time zone to the device's time zone,
 * when the event time zone is in use.
 */
internal class TimestampToLocalSeconds : TemplateEngine.Helper {

	override fun render(tag: TemplateNodes.Tag, context: Any, writer: Writer) {
		val sw = StringWriter()
		tag.render(sw)
		// Content is seconds, converted to milliseconds because both zone offsets are in
		// milliseconds.
		var timeStamp: Long = TimeUnit.SECONDS.toMillis(sw.toString().toLong())
		// The event zone's offset is added and the device zone's offset is subtracted. With an
		// event at UTC+2 and the device at UTC+0, the result moves 7200 s later.
		if (ServiceLocator.featureFlags().isTimeZoneAdjustEnabled()) {
			val userTimeZone = ServiceLocator.eventHolder().event!!.timeZone
			timeStamp += userTimeZone.getOffset(timeStamp)
			val localTimeZone = DateTimeZone.forID(TimeZone.getDefault().id)
			timeStamp -= localTimeZone.getOffset(timeStamp)
		}
		timeStamp = TimeUnit.MILLISECONDS.toSeconds(timeStamp)
		writer.write(timeStamp.toString())
	}
}
