/*
 * Supplies LocaleInfo values backed by java.util.Locale. It gives either the device's locale list
 * in preference order or a single locale parsed from a BCP 47 language tag.
 */
package o

import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import java.util.Locale

/**
 * An implementation of {@link LocaleSource} which provides the device's locales.
 */
class SystemLocaleProvider : LocaleSource {

    /**
     * LocaleList exists only from API 24, so callers must check the version before calling this.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun locales() : List<LocaleInfo> {
        val localeList = LocaleList.getDefault()
        var systemLocales = mutableListOf<LocaleInfo>()
        for(i in 0 until localeList.size()) {
            val locale = localeList.get(i)
            systemLocales.add(AndroidLocale.LocaleInfoImpl(locale))
        }

        return systemLocales
    }

    override fun fromLanguageTag(languageTag: String): LocaleInfo {
        val locale = Locale.forLanguageTag(languageTag)
        return AndroidLocale.LocaleInfoImpl(locale);
    }
}
