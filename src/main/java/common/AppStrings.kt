package common

/** The app's translations, reached by the Java dialogs under this name. */
object AppStrings {
    @JvmStatic
    fun getInstance(): StringResource = ServiceLocator.translationHelper()
}
