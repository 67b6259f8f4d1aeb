/*
 * Ignores the value it receives and calls markConsumed on the given SourceLoader. A fresh instance
 * that shares the same loader makes the call.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(private val loader: SourceLoader) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        this.doInvoke()
    }

    private fun invokeSuspend() {
        loader.markConsumed()
    }

    private fun doInvoke() {
        MarkConsumedLambda(loader).invokeSuspend()
    }
}
