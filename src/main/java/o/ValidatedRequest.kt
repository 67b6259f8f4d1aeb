/*
 * Extends ComposeModifier with accessors for several state objects, a label and a float value.
 */
package o

interface ValidatedRequest : ComposeModifier {
    fun keyInputState(): KeyInputState
    fun savedStateInfo(): SavedStateInfo
    fun label(): String
    fun elevationState(): ElevationState
    fun value(): Float

    fun themeConstants(): ThemeConstants
}
