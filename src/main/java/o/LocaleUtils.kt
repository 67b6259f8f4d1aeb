package o

import java.util.Locale

/** The device's language (the code also names it LocaleHelper). */
object LocaleUtils {
    /** Two-letter language code of the default locale, e.g. `en`. */
    @JvmStatic
    fun languageCode(): String = Locale.getDefault().language

    /** The language the app runs in now (the default locale's code). */
    @JvmStatic
    fun currentLanguage(): String = Locale.getDefault().language

    /** The system's own language, whatever locale the app set for itself. */
    @JvmStatic
    fun systemDefaultLanguage(): String =
        android.content.res.Resources.getSystem().configuration.locales[0]?.language ?: languageCode()

    @JvmStatic
    fun getSystemLanguage(): String = systemDefaultLanguage()

    /** The locale the app runs in. */
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()
}
