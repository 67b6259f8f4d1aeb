/*
 * Forwards a tap on a day item to the monitor's listener only when it is not the selected position
 * and that day is enabled.
 */
package o

import android.view.View
import com.prirero.android.models.agenda.DayInfo

class DayClickListener(private val monitor: NoOpAdvancedRumMonitor, private val days: List<DayInfo>) : View.OnClickListener {

    override fun onClick(view: View) {
        // days must be indexed the same way as these layout positions.
        val adapterPosition = monitor.getChildLayoutPosition(view)
        if (adapterPosition != monitor.selectedPosition) {
            val dayInfo = days[adapterPosition]
            if (dayInfo.isEnabled) {
                monitor.listener?.onDayPicked(adapterPosition)
            }
        }
    }
}
