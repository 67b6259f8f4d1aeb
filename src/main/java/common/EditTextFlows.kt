/*
 * Wraps a text field's change callbacks in a cold flow: each collection adds its own watcher,
 * emits only edits made while collecting (not the text already there), and removes the watcher
 * when collection ends.
 */
package common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Text fields as flows. */
object EditTextFlows {

    /** The text of [editText] after each change, while collected. */
    @JvmStatic
    fun textChanges(editText: EditText): Flow<CharSequence?> = callbackFlow {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // trySend never suspends inside the UI callback; a value that does not fit the
                // flow's buffer is dropped.
                trySend(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        editText.addTextChangedListener(watcher)
        awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
