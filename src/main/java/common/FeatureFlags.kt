package common

/**
 * Whether people's initials stand in for missing avatars. They are shown by default, as before an
 * event is selected (app.EventRepository.shouldShowInitials).
 */
class FeatureFlags {
    fun isEnabled(): Boolean = true

    /**
     * Whether a blocks nav lays half-width blocks out in two columns (BlocksFragmentView); off, so
     * every block takes the full width.
     */
    fun isMultiColumnEnabled(): Boolean = false

    /**
     * Whether template times are shifted from the event's time zone to the device's
     * (ElapsedSecondsFunction, TimestampToLocalSeconds): when the current event names its own zone.
     */
    fun isTimeZoneAdjustEnabled(): Boolean = !ServiceLocator.eventHolder().event?.timeZoneName.isNullOrEmpty()

    /** Whether the agenda may open on its discover tab; the event's "agenda-discover" setting decides. */
    fun isAgendaDiscoverEnabled(): Boolean = true

    companion object {
        @JvmStatic
        fun getInstance(): FeatureFlags = ServiceLocator.featureFlags()
    }
}
