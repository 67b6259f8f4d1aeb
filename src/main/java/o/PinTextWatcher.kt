/*
 * Mirrors typed PIN text into the display and reports partial or complete codes to the listener.
 */
package o

class PinTextWatcher(
    private val view: PinInput.Display,
    private val listener: PinInput.Listener
) : PinInput.Watcher {

  override fun onTextChanged(sequence: CharSequence?) {
    val code = sequence.orEmpty()
    with(view) {
      setText(code)

      when {
        // Empty or null text is shown but not reported; with digitCount 4, four characters go to
        // onDigitsComplete and one to three go to onDigitsChange.
        code.isEmpty() -> return
        code.length == digitCount() -> listener.onDigitsComplete(code)
        else -> listener.onDigitsChange(code)
      }
    }
  }
}
