package o

import java.util.Locale

/** The settings the activation screens read: the language, and the translator of their texts. */
object Preferences {

    class Settings {
        /** The device's language, e.g. "en"; empty when the device names none. */
        fun languageCode(): String = Locale.getDefault().language ?: ""
    }

    @JvmStatic
    fun settings(): Settings = Settings()

    @JvmStatic
    fun newTranslator(): Translator = Translator()
}
