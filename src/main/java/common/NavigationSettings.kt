package common

/** How the bottom bar's tabs behave. */
class NavigationSettings {

    /** Whether tapping the home tab again pops back to the screen that follows home. */
    var homeReselectEnabled: Boolean = true

    fun isHomeReselectEnabled(): Boolean = homeReselectEnabled
}
