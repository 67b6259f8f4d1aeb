package common

/** Small calculations the form presenters share. */
object PresenterUtils {

    /**
     * The moment a date or time picker opens on: the later of the chosen moment and the event's
     * default start. A date picker takes it as is; a time picker rounds it up to the next step of
     * [intervalMillis], the only times it offers.
     */
    @JvmStatic
    fun getSelectedDatePickerDate(
        selectedMillis: Long,
        defaultStartMillis: Long,
        intervalMillis: Long,
        forDate: Boolean
    ): Long {
        val start = maxOf(selectedMillis, defaultStartMillis)
        if (forDate || intervalMillis <= 0L) {
            return start
        }
        return (start + intervalMillis - 1) / intervalMillis * intervalMillis
    }
}
