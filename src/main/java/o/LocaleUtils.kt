package o

import java.util.Locale

/** The device's language. */
object LocaleUtils {
    /** Two-letter language code of the default locale, e.g. `en`. */
    @JvmStatic
    fun languageCode(): String = Locale.getDefault().language
}
