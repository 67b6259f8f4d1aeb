package common

/**
 * The app's translations as the Java dialogs read them: [getString] of a dotted key.
 * [o.TranslationSource] is the one implementation.
 */
interface StringResource {
    fun getString(key: String): String
}
