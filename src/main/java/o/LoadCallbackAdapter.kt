/*
 * Passes only the repository's completion signal on to a CompletionCallback and discards any
 * result value.
 */
package o

internal class LoadCallbackAdapter(private val callback: LockPropertiesLoader.CompletionCallback) :
    LockPropertiesRepository.Callback {

    override fun onResult(value: Any?) = Unit
    override fun onComplete() {
        callback.onComplete()
    }
}
