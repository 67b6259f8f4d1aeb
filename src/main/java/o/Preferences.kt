package o

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/** The settings the activation screens read: the language, and the translator of their texts. */
object Preferences {

    class Settings {
        /** The device's language, e.g. "en"; empty when the device names none. */
        fun languageCode(): String = Locale.getDefault().language ?: ""

        /** The night mode the app sets over the device's (AppCompatDelegate), null while it follows the device. */
        val themeOverride: Int?
            get() = AppCompatDelegate.getDefaultNightMode().takeIf {
                it == AppCompatDelegate.MODE_NIGHT_YES || it == AppCompatDelegate.MODE_NIGHT_NO
            }
    }

    @JvmStatic
    fun settings(): Settings = Settings()

    @JvmStatic
    fun newTranslator(): Translator = Translator()
}
