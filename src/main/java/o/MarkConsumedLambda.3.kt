package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda<X>(
    private val loader: SourceLoader,
) : suspend (X) -> Unit {
    /**
     * The emitted value is ignored; every call only marks the loader consumed.
     */
    override suspend operator fun invoke(p1: X) {
        loader.markConsumed()
    }
}
