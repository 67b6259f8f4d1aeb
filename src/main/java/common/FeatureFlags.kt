package common

/**
 * Whether people's initials stand in for missing avatars. They are shown by default, as before an
 * event is selected (app.EventRepository.shouldShowInitials).
 */
class FeatureFlags {
    fun isEnabled(): Boolean = true
}
