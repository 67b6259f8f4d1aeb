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
}
