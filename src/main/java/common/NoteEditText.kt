package common

import android.content.Context
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field of a note. Delete pressed with the cursor at the very start (nothing left to
 * delete in this field) calls [onDeleteAtStart], so the note can remove the element before it.
 */
class NoteEditText(
    context: Context?,
    private val onDeleteAtStart: () -> Unit
) : AppCompatEditText(context!!) {

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && selectionStart == 0 && selectionEnd == 0) {
            onDeleteAtStart()
        }
        return super.onKeyDown(keyCode, event)
    }
}
