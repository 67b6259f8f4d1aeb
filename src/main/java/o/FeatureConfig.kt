/*
 * Contract for feature settings: update takes the app and manifest config maps, and the other
 * methods answer flag, version and timing questions from the values last taken in.
 */
package o

interface FeatureConfig {
    companion object

    fun hasPersonDynamicExtension(personFile: String): Boolean
    fun update(appCfg: Map<String, Any?>?, manifestCfg: Map<String, Any?>?)
    fun isDynamicContentUpdateMessagesEnabled(): Boolean
    fun isDynamicContentUpdateEnabled(): Boolean
    fun isLocalNavigationEnabled(): Boolean
    fun getRefreshThrottle(): Int
    fun getLoadDelayMillis(): Long
    fun isNewFeedVersion(): Boolean
    fun isOfflineModeEnabled(): Boolean
    fun isLegacyNotificationsVersion(): Boolean
    fun isLegacyFrontloaderVersion(): Boolean
    fun isBlockingUsersEnabled(): Boolean
}
