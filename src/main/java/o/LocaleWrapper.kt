/*
 * The secondary constructor builds the LocaleInfo from a tag through LocaleInfoFactory's locale
 * source. hashCode and toString both use languageTag as well.
 */
package o

/**
 * A wrapper around [LocaleInfo] that compares two locales by their language tag.
 */
class LocaleWrapper(
    val localeInfo: LocaleInfo
) {

    constructor(languageTag: String) : this(LocaleInfoFactory.localeSource().fromLanguageTag(languageTag))

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleWrapper) return false
        if (this === other) return true
        return this.localeInfo.languageTag() == other.localeInfo.languageTag()
    }

    override fun hashCode(): Int {
        // Hashes the same tag that equals compares, so equal wrappers hash alike and work as map
        // keys.
        return localeInfo.languageTag().hashCode()
    }

    override fun toString(): String {
        return localeInfo.languageTag()
    }

    companion object
}
