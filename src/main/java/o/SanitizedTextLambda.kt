/*
 * Cleans typed text and stores it in the sink. While the sink is enabled, it strips spaces, caps
 * the length and passes the result to onTrimmed first.
 */
package o

internal class SanitizedTextLambda(
    private val sink: EventSink,
    private val config: ConfigHolder?,
    private val limit: QuestionListHolder<WordCloudState>,
    private val onTrimmed: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(raw: String) {
        var text = raw
        if (sink.enabled.get()) {
            // Spaces are removed unless the item's flag is set
            if (config?.item?.flag != true) text = text.replace(" ", "")
            // Without a loaded limit the cap is 30, so a 40-character input keeps its first 30
            // characters.
            val max = limit.get()?.limit ?: 30
            text = text.take(max)
            onTrimmed(text)
        }
        sink.texts.set(text)
    }
}
