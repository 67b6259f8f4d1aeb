package common

import android.app.TimePickerDialog
import android.content.Context

/**
 * A time picker whose chosen minute is brought down to a multiple of [interval] minutes (the
 * meeting time step), e.g. 10:47 with a 15 minute step is reported as 10:45.
 */
class IntervalTimePickerDialog(
    context: Context,
    listener: OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean,
    interval: Int
) : TimePickerDialog(
    context,
    { view, hour, chosenMinute ->
        val step = interval.coerceAtLeast(1)
        listener?.onTimeSet(view, hour, chosenMinute / step * step)
    },
    hourOfDay,
    minute,
    is24HourView
)
