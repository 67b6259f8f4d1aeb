package o

import java.util.Locale

/**
 * Looks up dotted keys ("activation.welcome_screen.welcome_title") in a translations tree: each
 * part of the key names a child map, and the entry found is either the text or a map from language
 * to text.
 */
class Translator {

    /** The text for [key], or the key itself when the tree holds none. */
    fun translate(key: String, i18n: Map<String, Any?>): String = find(key, i18n)

    fun find(key: String, i18n: Map<String, Any?>): String {
        var node: Any? = i18n
        for (part in key.split('.')) {
            node = (node as? Map<*, *>)?.get(part) ?: return key
        }
        return when (node) {
            is Map<*, *> -> inLanguage(node) ?: key
            null -> key
            else -> node.toString()
        }
    }

    fun fallbackValue(fallback: String?): String = fallback ?: ""

    fun fallbackOrEmpty(fallback: String?): String = fallback ?: ""

    private fun inLanguage(texts: Map<*, *>): String? {
        val language = Locale.getDefault().language
        return (texts[language] ?: texts["en"] ?: texts.values.firstOrNull { it is String })?.toString()
    }
}
