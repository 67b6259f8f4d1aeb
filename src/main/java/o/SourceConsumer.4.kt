package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumer(private val loader: SourceLoader) {
    /**
     * Only delegates to the loader's markConsumed and returns nothing.
     */
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
