/*
 * When run, asks the input method service to show the soft keyboard for the held view.
 */
package o

import android.view.View
import android.view.inputmethod.InputMethodManager

class ShowSoftInputTask constructor(private val view: View) : Runnable {

    override fun run() {
        (this.view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(this.view, 1)
    }

}
