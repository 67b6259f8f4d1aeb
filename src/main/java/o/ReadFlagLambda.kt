/*
 * Copies the flag from a FlagSource into the shared sink's flags holder.
 */
package o

internal class ReadFlagLambda(private val sink: EventSink) : (FlagSource) -> Unit {
    override fun invoke(source: FlagSource) {
        val flag = source.isSet()
        sink.flags.set(flag)
    }
}
