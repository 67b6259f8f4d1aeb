/*
 * Sends the sink's current text through one of two callbacks, chosen by the enabled flag. It then
 * clears the stored text so the next entry starts empty.
 */
package o

internal class SubmitActionLambda(
    private val sink: EventSink,
    private val onSubmit: (String) -> Unit,
    private val onSubmitWithFlag: (String, Boolean) -> Unit,
    private val flag: BooleanCallback<Boolean>,
) : () -> Any {
    override fun invoke(): Any {
        if (sink.enabled.get()) onSubmit(sink.texts.get())
        else onSubmitWithFlag(sink.texts.get(), flag.get())
        sink.texts.set("")
        return Unit
    }
}
