package app

import common.ServiceLocator

/**
 * The explanation shown before the system asks for a permission: a dialog with a title and a
 * message from the event's translations ("permissions.<kind>.title" / ".message") and a continue
 * button that starts the request. It is shown only when the event provides these texts.
 */
object PrePermissionDialog {

    /** Whether the event provides the explanation texts. */
    @JvmStatic
    fun isEnabled(): Boolean = Texts.values().any { it.hasTexts() }

    enum class Texts(private val kind: String) {
        Camera("camera"),
        Microphone("microphone"),
        Storage("storage"),
        Notifications("notifications");

        fun title(): String = translate("permissions.$kind.title")

        fun message(): String = translate("permissions.$kind.message")

        internal fun hasTexts(): Boolean {
            val key = "permissions.$kind.title"
            val text = translate(key)
            return text.isNotEmpty() && text != key
        }

        private fun translate(key: String): String = ServiceLocator.translationHelper().translate(key)
    }
}
