/*
 * Draws PollingKt.wordCloudInfo with the header's title and subtitle; when state.header is null
 * the callback does nothing.
 */
package o

class WordCloudEmptyLambda(private val state: StateHolder) : (getCameraUseCaseAdapter, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit  {
    override fun invoke(adapter: getCameraUseCaseAdapter, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // Read once so the null check and both property reads use the same header.
        val header = state.header
        if (header != null) {
            PollingKt.wordCloudInfo(header.title, header.subtitle, composer, 0)
        }
    }
}
