package o

/** Texts of the activation configuration as the activation pages show them. */
object ActivationTextFormatter {

    /** A field's placeholder: its translation when it is an i18n key, else the text as given. */
    @JvmStatic
    fun format(text: String?): String {
        if (text.isNullOrBlank()) return ""
        val translated = Feature.translate(text)
        return if (translated.isNullOrEmpty()) text else translated
    }
}
