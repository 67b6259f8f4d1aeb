package o

/**
 * The app's translations: looks up dotted keys in the event's nested translation maps, picking the
 * language that best fits the device and the event. [TranslationResolver] implements it.
 */
interface TranslationSource : common.StringResource {
    /** The translation of [key] (the name the Java dialogs call it by). */
    override fun getString(key: String): String = translate(key)

    fun setTranslations(translations: Map<String, Any>)
    fun translate(unlocalizedString: String?): String
    fun format(unlocalizedString: String?, vararg args: Any?): String
    fun translateWith(translations: Map<String, Any>, deep: Boolean): String?
    fun translateLocalized(key: String): String
    fun translateIn(key: String, translations: Map<String, Any>): String
    fun lookupDeep(key: String, translations: Map<String, Any>): String
    fun translateKey(key: String, group: String): String
    fun translateFallback(key: String, group: String, expectedTranslations: Map<String, Any>?): String
    fun translateStatic(key: String): String
    fun translations(): Map<String, Any>
}
