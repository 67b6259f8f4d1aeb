/*
 * Function object that re-enters PollingKt.pollContent with its captured arguments; the incoming
 * changed value is ignored and the lowest bit of flags is always set.
 */
package o

class PollContentLambda(private val state: StateHolder, private val resource: Translations, private val task: BooleanCallback, private val selectedIds: MutableList<String>, private val flags: Int) : (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit  {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        PollingKt.pollContent(state, resource, task, selectedIds, composer, flags or 1)
    }
}
