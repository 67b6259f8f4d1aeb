package core

import androidx.preference.PreferenceManager
import common.PrireRoApplication

/** The app's default preferences, by key. */
object PreferenceStore {

    @JvmStatic
    fun remove(key: String) {
        PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).edit().remove(key).apply()
    }
}
