/*
 * Renders an ellipsized text label in a composition. It picks one of two strings from the sink's
 * shared enabled flag, the same flag the text and submit lambdas read. It colors the label from
 * the task's second color, the dark field and the current contrast mode.
 */
package o

import com.prirero.android.helpers.ContrastModeHelper

internal class ComposableLabelLambda(
    private val sink: EventSink,
    private val onLabelEnabled: String,
    private val onLabelDisabled: String,
    private val task: LongTask,
    private val dark: Boolean,
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, mask: Int) {
        // Inputs unchanged: keep the previous output
        if ((mask and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val label = if (sink.enabled.get()) onLabelEnabled else onLabelDisabled
            // Reads the contrast mode from the composition locals. The cast fails if the provided
            // value is not a ContrastModeHelper.
            val current = (composer.consume(ContrastLocals.contrastMode()) as ContrastModeHelper).mode == ContrastModeHelper.Appearance.Dark
            // Needs the task's colors to have an entry at index 1.
            val color = resolveColor(task.colors[1].color, dark, current)
            TextComposables.text(
                label, null, color, 0L,
                null, null, null, 0L, null, null, 0L,
                TextOverflowModes.ellipsis(), false, 1,
                null, null, composer, 0, 3120, 55290,
            )
        }
    }
}
