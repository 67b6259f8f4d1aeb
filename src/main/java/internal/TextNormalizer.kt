package internal

import java.text.Normalizer

/** Makes texts comparable for the list search: accents and other combining marks are dropped. */
object TextNormalizer {
    private val combiningMarks = Regex("\\p{Mn}+")

    @JvmStatic
    fun normalize(text: String): String =
        combiningMarks.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")
}
