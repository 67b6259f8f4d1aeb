package common

import android.text.TextWatcher
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Calls [onText] with the field's text once it has stayed unchanged for [timeoutMillis]; a newer
 * change cancels the pending call. Returns the added watcher, for removeTextChangedListener.
 */
fun EditText.debounceTextChanges(timeoutMillis: Long, onText: suspend CoroutineScope.(String) -> Unit): TextWatcher {
    var pending: Job? = null
    return doAfterTextChanged { text ->
        pending?.cancel()
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
        pending = scope.launch {
            delay(timeoutMillis)
            onText(text?.toString().orEmpty())
        }
    }
}
