/*
 * An edit field that tells an optional listener about each delete key press.
 * onCreateInputConnection wraps the superclass's input connection, so key events sent through it
 * reach the wrapper. The wrapper calls the listener on a delete key-down and then forwards the
 * event unchanged. The listener is fixed at construction, and instances built from XML have none.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class DeleteKeyEditText : BaseEditText {

    private val listener: OnDeleteKeyListener?

    constructor(context: Context, listener: OnDeleteKeyListener?) : super(context) {
        this.listener = listener
    }

    // The XML attributes are not passed on to the view.
    constructor(context: Context, attrs: AttributeSet) : this(context, null)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, null)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        var ic: InputConnection? = super.onCreateInputConnection(outAttrs)
        // Requires the superclass to return a connection; a null here throws.
        ic = DeleteKeyInputConnection(ic!!, listener)
        return ic
    }

    private class DeleteKeyInputConnection internal constructor(target: InputConnection, private val listener: OnDeleteKeyListener?) : InputConnectionWrapper(target, true) {

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // Only the down action is checked, so a press followed by a release notifies the
            // listener once.
            if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                listener?.onDeleteKey()
            }
            // The event is always passed on, so the text is still deleted after the listener runs.
            return super.sendKeyEvent(event)
        }

    }
}
