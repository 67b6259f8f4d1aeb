package common

/**
 * The explanation a screen may show before the system asks for a permission. Off: the system
 * request comes straight away.
 */
object PermissionRationale {

    @JvmStatic
    fun shouldShow(): Boolean = false

    /** Title and message of the explanation, per permission, in the user's language. */
    enum class Texts(private val key: String) {
        Camera("camera"),
        Storage("storage");

        fun title(): String = ServiceLocator.translationHelper().translate("general.permission_rationale.${key}_title")

        fun message(): String = ServiceLocator.translationHelper().translate("general.permission_rationale.${key}_message")
    }
}
