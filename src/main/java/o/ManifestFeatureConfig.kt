/*
 * Answers feature questions from config stored by update: the person extension list from the app
 * map, and the "app" and "manifest" sub-maps from the manifest map. Each query reads one key and
 * casts it, then either compares a version string against a fixed Version or reads an android
 * flag. When a key is missing or has the wrong type, the query falls back to a default. All fields
 * start empty, so queries made before update return those defaults.
 */
package o

class ManifestFeatureConfig : FeatureConfig {

    private var appConfig = emptyMap<String, Any?>()
    private var manifestConfig = emptyMap<String, Any?>()
    private var personDynamicExtensions = emptyList<String>()

    override fun hasPersonDynamicExtension(personFile: String): Boolean {
        return personFile in personDynamicExtensions
    }

    override fun update(appCfg: Map<String, Any?>?, manifestCfg: Map<String, Any?>?) {
        // Each field is assigned as soon as its value is read, so if something throws partway,
        // earlier fields keep their new values and later ones keep their old values; a missing or
        // mistyped key leaves its field unchanged.
        try {
            appCfg
                ?.get("personDynamicExtensions")
                ?.let { it as? List<String> }
                ?.let { personDynamicExtensions = it }

            manifestCfg?.let {
                (it["app"] as? Map<String, Any?>)?.let { app -> appConfig = app.toMap() }
                (it["manifest"] as? Map<String, Any?>)?.let { manifest -> manifestConfig = manifest.toMap() }
            }
        } catch (t: Throwable) {
            // something is wrong, keep the values set so far
        }
    }

    override fun isDynamicContentUpdateMessagesEnabled(): Boolean {
        // A missing section counts as enabled; a present one needs android set to true and a
        // version of at least 1.0.0, so version 0.9.0 gives false.
        return (manifestConfig["dynamic-content-update-messages"] as? Map<*, *>)
            ?.let {
                val isEnabledForAndroid = (it["enabled"] as? Map<*, *>)?.get("android") as? Boolean
                if (isEnabledForAndroid == true) {
                    val version = it["version"] as? String
                    Version.parse(version)
                        .compareTo(
                            Version(1, 0, 0)
                        ) >= 0
                } else {
                    false
                }
            }
            ?: true
    }

    override fun isDynamicContentUpdateEnabled(): Boolean {
        // Same rule as the update-messages flag: an absent section means true.
        return (manifestConfig["dynamic-content-update"] as? Map<*, *>)
            ?.let {
                val isEnabledForAndroid = (it["enabled"] as? Map<*, *>)?.get("android") as? Boolean
                if (isEnabledForAndroid == true) {
                    val version = it["version"] as? String
                    Version.parse(version)
                        .compareTo(
                            Version(1, 0, 0)
                        ) >= 0
                } else {
                    false
                }
            }
            ?: true
    }

    override fun isLocalNavigationEnabled(): Boolean {
        // Unlike the two update flags, an absent section means false.
        return (manifestConfig["local-navigation"] as? Map<*, *>)
            ?.let {
                val isEnabledForAndroid = (it["enabled"] as? Map<*, *>)?.get("android") as? Boolean
                if (isEnabledForAndroid == true) {
                    val version = it["version"] as? String
                    Version.parse(version)
                        .compareTo(
                            Version(1, 0, 0)
                        ) >= 0
                } else {
                    false
                }
            }
            ?: false
    }

    override fun getRefreshThrottle(): Int {
        // Defaults to 10 when the key is absent or not an Int; a Long or Double value also falls
        // back to 10.
        return appConfig["refresh_throttle"] as? Int ?: 10
    }

    override fun getLoadDelayMillis(): Long {
        // The config value is in seconds: load_delay 5 gives 5000 ms, and a missing value gives
        // 3000 ms.
        return (appConfig["load_delay"] as? Int ?: 3) * 1000L
    }

    override fun isNewFeedVersion(): Boolean {
        val feedVersion = (manifestConfig["feed"] as? Map<*, *>)?.get("version") as? String
        // True from feed version 1.1.0 on, so 1.2.0 gives true and 1.0.5 gives false.
        return Version.parse(feedVersion)
            .compareTo(
                Version(1, 1, 0)
            ) >= 0
    }

    override fun isOfflineModeEnabled(): Boolean {
        // True only when the section exists and its android value is exactly true; anything else
        // gives false.
        return (manifestConfig["offline-mode"] as? Map<*, *>)
            ?.let {
                (it["enabled"] as? Map<*, *>)?.get("android") as? Boolean ?: false
            }
            ?: false
    }

    override fun isLegacyNotificationsVersion(): Boolean {
        val notificationsVersion =
            (manifestConfig["notifications"] as? Map<*, *>)?.get("version") as? String
        // Legacy means below 1.1.0, the opposite side of the same threshold the feed check uses.
        return Version.parse(notificationsVersion)
            .compareTo(
                Version(1, 1, 0)
            ) < 0
    }

    override fun isLegacyFrontloaderVersion(): Boolean {
        val frontloaderVersion: String? =
            (manifestConfig["native-frontloader"] as? Map<*, *>)?.get("version") as? String
        // Legacy means below 1.20.0, so 1.19.x counts as legacy and 1.20.0 does not.
        return Version.parse(frontloaderVersion).compareTo(
                Version(1, 20, 0)
            ) < 0
    }

    override fun isBlockingUsersEnabled(): Boolean {
        // Same rule as offline mode: only an android value of true enables it.
        return (manifestConfig["blocking-users"] as? Map<*, *>)
            ?.let {
                (it["enabled"] as? Map<*, *>)?.get("android") as? Boolean ?: false
            }
            ?: false
    }
}
