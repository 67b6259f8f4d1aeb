package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(private val loader: SourceLoader) {
    /**
     * scope is not read; every invocation marks the loader consumed.
     */
    suspend operator fun invoke(scope: Any?) {
        loader.markConsumed()
    }
}
