/*
 * Resolves dotted translation keys against nested maps whose leaves are strings or maps keyed by
 * language tags, picking a language from the device locale and the current event's languages.
 * lookup walks the key through the maps; when it ends on a language map, lookupKey handles an
 * explicit language and translateWith handles the rest, using the event's language order or a
 * device-locale fallback. Several entry points chain lookups over the set translations and
 * TranslationStore.load(), treating a result equal to the key as a miss and moving on. The set map
 * is the only state.
 */
package o

import android.text.TextUtils
import android.util.Pair
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.Locale

class TranslationResolver : TranslationSource {
    /**
     * Starts empty, so translations() serves TranslationStore.load() until setTranslations
     * supplies a non-empty map.
     */
    private var translations: Map<String, Any> = HashMap()

    companion object {
        // Case-insensitive scan that returns the key as spelled in the map, so callers can index
        // the map with it; the first match in iteration order wins.
        private fun matchKey(requested: String, translations: Map<String, Any>): String? {
            for (key in translations.keys) {
                if (key.equals(requested, ignoreCase = true)) {
                    return key
                }
            }
            return null
        }

        // Tries three candidates in turn: the full tag, the tag minus its last three characters
        // when longer than six, then its first two characters. E.g. zh-hant-tw tries zh-hant-tw,
        // zh-hant, zh; en-us skips the middle step and tries en.
        private fun lookupKey(requested: String?, translations: Map<String, Any>): String? {
            if (requested == null) {
                return null
            }
            // first try the correct locale
            var bestMatchingKey: String? = matchKey(requested, translations)
            // then remove just the region
            if (bestMatchingKey == null && requested.length > 6) {
                val baseLanguage = requested.substring(0, requested.length - 3)
                bestMatchingKey = matchKey(baseLanguage, translations)
            }
            // then try the language without region
            if (bestMatchingKey == null) {
                val language = requested.substring(0, 2)
                bestMatchingKey = matchKey(language, translations)
            }
            // With no match the key is null and the result is null; a non-string value comes back
            // through toString.
            return translations[bestMatchingKey]?.toString()
        }

        // device language plus country, e.g. `en-US`; Chinese becomes `zh-Hant-*` or `zh-Hans-*`
        private fun localeTag(): String {
            var lang = LocaleUtils.languageCode()
            if (lang.equals("zh", ignoreCase = true)) {
                val countryCode = Locale.getDefault().country
                val zhLant = Locale.getDefault().toLanguageTag()
                // && binds tighter than ||: Hant when the tag names hant, or when it names no hans
                // and the country is HK, TW or MO; e.g. zh-TW gives zh-Hant-TW, zh-CN gives
                // zh-Hans-CN.
                lang = if (zhLant.lowercase(Locale.getDefault()).contains("hant".lowercase())
                        || !zhLant.lowercase(Locale.getDefault()).contains("hans".lowercase())
                        && ("HK".equals(countryCode, ignoreCase = true)
                        || "TW".equals(countryCode, ignoreCase = true)
                        || "MO".equals(countryCode, ignoreCase = true))
                ) {
                    "zh-Hant"
                } else "zh-Hans"
            }
            return lang + "-" + Locale.getDefault().country
        }

        // the event's languages, lowercased, with the best match for the device locale first;
        // empty if nothing matches
        private fun preferredLanguages(): List<String> {
            val event: PrireRoEvent? = EventSessionProvider.current().event

            return event?.let {
                val eventLanguages = it.languages
                val localLanguages = ArrayList<String>()
                for (eventLanguage in eventLanguages) {
                    localLanguages.add(eventLanguage.lowercase(Locale.getDefault()))
                }
                val localizedLangs: MutableList<String> = localLanguages.toMutableList()

                val localTag = localeTag()
                val userLangLocale = localTag.lowercase(Locale.getDefault())

                when {
                    // Stop processing if there is only one language in the event
                    localizedLangs.size == 1 -> {
                        localizedLangs
                    }

                    localizedLangs.contains(userLangLocale) -> {
                        localizedLangs.remove(userLangLocale)
                        localizedLangs.add(0, userLangLocale)
                        localizedLangs
                    }

                    // Chinese locales only try the script-level tag, e.g. zh-hant-tw tries
                    // zh-hant; without it the list is empty and the two-letter and English cases
                    // are never reached.
                    userLangLocale.startsWith("zh") -> {
                        if (userLangLocale.length > 6) {
                            val baseLanguage = userLangLocale.substring(0, userLangLocale.length - 3)
                            if (localizedLangs.contains(baseLanguage)) {
                                localizedLangs.remove(baseLanguage)
                                localizedLangs.add(0, baseLanguage)
                                return localizedLangs
                            }
                        }
                        return emptyList()
                    }

                    localizedLangs.contains(userLangLocale.substring(0, 2)) -> {
                        localizedLangs.remove(userLangLocale.substring(0, 2))
                        localizedLangs.add(0, userLangLocale.substring(0, 2))
                        localizedLangs
                    }

                    // If the user locale wasn't found put English first
                    localizedLangs.contains(Locale.ENGLISH.language) -> {
                        localizedLangs.remove(Locale.ENGLISH.language)
                        localizedLangs.add(0, Locale.ENGLISH.language)
                        localizedLangs
                    }

                    else -> {
                        emptyList()
                    }
                }
            } ?: emptyList()
        }
    }

    override fun setTranslations(translations: Map<String, Any>) {
        this.translations = translations
    }

    override fun translate(unlocalizedString: String?): String {
        // an empty array is passed as the single format argument
        return format(unlocalizedString, arrayOf<Any>())
    }

    /**
     * Null input gives an empty string. The set translations are tried first with the event's
     * language order; a result equal to the key counts as a miss, so it triggers a second, deep
     * lookup in the stored translations.
     */
    override fun format(unlocalizedString: String?, vararg args: Any?): String {
        if (unlocalizedString == null) {
            return ""
        }

        var localizedString = lookup(unlocalizedString, translations(), null, false)
        if (localizedString == unlocalizedString) {
            localizedString = lookup(unlocalizedString, TranslationStore.load(), null, true)
        }

        // only the first argument is passed on to the formatter
        return String.format(localizedString, args.getOrNull(0))
    }

    /**
     * Returns the found string, the language-resolved string, or the key itself on any miss, which
     * is how callers detect a miss. An empty key yields an empty string and an empty map yields
     * the key.
     */
    private fun lookup(
        key: String,
        translations: Map<String, Any>,
        language: String?,
        deep: Boolean,
    ): String {
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        if (translations.isEmpty()) {
            return key
        }

        var map = translations
        val keys = key.split("\\.".toRegex()).toTypedArray()

        // walks the dotted key down the nested maps:
        // (null, value) for a string, (map, null) for a nested map at the last part
        val pair = object : ArrayList<Pair<Map<String, Any>?, String?>>(1) {
            init {
                var i = keys.size

                // keys[keys.size - i] visits the parts from first to last while i counts down;
                // parts match case-sensitively and a missing part stops the walk with the list
                // empty.
                while (i > 0 && map.containsKey(keys[keys.size - i])) {
                    val obj = map[keys[keys.size - i]]
                    if (obj is Map<*, *>) {
                        map = obj as Map<String, Any>
                    } else {
                        // A string ends the walk even before the last part; any other value type
                        // adds nothing, so the key is returned.
                        if (obj is String) {
                            add(Pair(null, obj))
                        }
                        break
                    }
                    // A map at the last part is a language map and is handed on for language
                    // selection.
                    if (i == 1) {
                        add(Pair(map, null))
                        break
                    }
                    i--
                }
            }
        }.firstOrNull()

        if (pair == null) {
            return key
        }

        // the second couple is the value found
        // if it's null, then we try again with the language map: zh-Hans/zh-Hant etc
        if (pair.second == null) {
            val languageMap = pair.first!!
            // E.g. menu.title mapping to {en: Home, de: Start} with language de-de: lookupKey
            // finds no de-de, skips the middle step and returns Start from de.
            val localizedString: String? = if (language != null) {
                lookupKey(language, languageMap)
            } else {
                translateWith(languageMap, deep)
            }

            return localizedString ?: key
        }

        return pair.second!!
    }

    override fun translateWith(translations: Map<String, Any>, deep: Boolean): String? {
        // Deep lookups skip the event's language order and go straight to the device-locale
        // fallback.
        return if (preferredLanguages().isNotEmpty() && !deep) {
            findInLanguages(translations)
        } else {
            fallbackFor(translations)
        }
    }

    /**
     * Each attempt runs only if the previous returned the key: set translations, then the store,
     * with the device tag; the store with English; finally the set translations with no language,
     * so translateWith chooses.
     */
    override fun translateLocalized(key: String): String {
        val localTag = localeTag()
        val language = localTag.lowercase(Locale.getDefault())
        var localizedString = lookup(key, translations(), language, false)
        if (localizedString == key) {
            localizedString = lookup(key, TranslationStore.load(), language, false)
        }
        if (localizedString == key) {
            val en = Locale.ENGLISH.language
            localizedString = lookup(key, TranslationStore.load(), en, false)
        }
        if (localizedString == key) {
            localizedString = lookup(key, translations(), null, false)
        }
        return localizedString
    }

    /**
     * Tries the given map with the device tag, then English, then falls back to translateLocalized
     * over the set and stored translations.
     */
    override fun translateIn(key: String, translations: Map<String, Any>): String {
        val localTag = localeTag()
        val language = localTag.lowercase(Locale.getDefault())
        var localizedString = lookup(key, translations, language, false)

        if (localizedString == key) {
            val en = Locale.ENGLISH.language
            localizedString = lookup(key, translations, en, false)
        }
        if (localizedString == key) {
            localizedString = translateLocalized(key)
        }
        return localizedString
    }

    override fun lookupDeep(key: String, translations: Map<String, Any>): String {
        return lookup(key, translations, null, true)
    }

    @Deprecated("Use find", ReplaceWith("find"))
    override fun translateKey(key: String, group: String): String {
        // The group must exist and be a map, otherwise the !! or the cast throws; translateStatic
        // and the expected-map branch below share this rule.
        val translations1 = translations()[group]!! as Map<String, Any>
        return lookup(key, translations1, null, false)
    }

    @Deprecated("Use find", ReplaceWith("find"))
    override fun translateFallback(key: String, group: String, expectedTranslations: Map<String, Any>?): String {

        if (expectedTranslations != null && expectedTranslations.isNotEmpty()) {
            val expectedString = lookup(key, expectedTranslations, null, false)
            if (expectedString != key) {
                return expectedString
            }
            val expectedTranslationGroup = expectedTranslations[group]!! as Map<String, Any>
            val expectedTranslation = lookup(key, expectedTranslationGroup, null, false)
            if (expectedTranslation != key) {
                return expectedTranslation
            }
        }
        return translateKey(key, group)
    }

    override fun translateStatic(key: String): String {
        val map = translations()["static"]!! as Map<String, Any>
        return lookup(key, map, null, false)
    }

    /**
     * Returns the value for the first preferred language present in the map; preferredLanguages()
     * is recomputed on each call, re-reading the event and locale.
     */
    private fun findInLanguages(translations: Map<String, Any>): String? {
        val totalLanguages = preferredLanguages().size
        for (index in 0 until totalLanguages) {
            val lang = preferredLanguages()[index]
            for (key in translations.keys) {
                if (key.equals(lang, ignoreCase = true)) {
                    return lookupKey(lang, translations)
                }
            }
        }
        return null
    }

    /**
     * LocaleUtils.languageCode() wins if present, then the full localeTag(), then en; lookupKey
     * then applies its own shortening. E.g. if it gives fr on a CA device, {fr-CA, fr, en} picks
     * fr, {fr-CA, en} picks fr-CA, {de, en} picks en.
     */
    private fun fallbackFor(translations: Map<String, Any>): String? {
        var desired = localeTag()
        val backup = LocaleUtils.languageCode()
        val en = Locale.US.language
        if (matchKey(desired, translations) == null) {
            desired = en
        }
        if (matchKey(backup, translations) != null) {
            desired = backup
        }
        return lookupKey(desired, translations)
    }

    override fun translations(): Map<String, Any> {
        // fall back to the stored translations when none were set
        val translations = this.translations.ifEmpty { null }

        return translations ?: TranslationStore.load()
    }
}
