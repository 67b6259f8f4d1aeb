package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumer(private val loader: SourceLoader) {
    /**
     * The emitted value is ignored; each emission just marks the loader consumed.
     */
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
