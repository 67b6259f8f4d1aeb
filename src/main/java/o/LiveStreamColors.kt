/*
 * Holds three lists of entries for content, background and extras, plus single primary and
 * onPrimary entries, compared by value as a data class.
 */
package o

data class LiveStreamColors(
    val content: List<`TextFieldKeyInput$process$2$2`>,
    val background: List<`TextFieldKeyInput$process$2$2`>,
    val extras: List<`TextFieldKeyInput$process$2$2`>,
    val primary: `TextFieldKeyInput$process$2$2`,
    val onPrimary: `TextFieldKeyInput$process$2$2`,
)
