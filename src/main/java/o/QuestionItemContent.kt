/*
 * Emits one list row per call. It looks up the question at the given index and uses the composer's
 * change checks and the changed bit flags to decide whether the row can be skipped. Otherwise it
 * draws the question item with its selection state, followed by a divider. The constructor values
 * are captured once and reused for every index.
 */
package o

import androidx.preference.PreferenceGroup
import com.prirero.android.ui.livestream.model.Question

/**
 * Content of one row in the question list: the question item followed by a divider.
 */
class QuestionItemContent(private val items: List<Question>,
                          private val selectedIds: List<String>,
                          private val displayText: String,
                          private val isSelectedFlag: Boolean,
                          private val isEnabledFlag: Boolean,
                          private val onSelect: (String) -> Unit,
                          private val onLongPress: (String) -> Unit,
                          private val outerDirty: Int,
                          private val modifierMask: Int,
                          private val task: LabelSet) : (PreferenceGroup.read, Int, ItemComposer, Int) -> Unit {

    override fun invoke(scope: PreferenceGroup.read, index: Int, composer: ItemComposer, changed: Int) {
        // Recomposition flags: the row is skipped when neither the scope nor the index changed
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 0x70 describe the index in the same way: 32 means changed and 16 means unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when the masked flags equal 146, which is 2 and 16 plus bit 128
        // from changed. With changed = 0 and nothing changed, dirty is 18, so the row is drawn.
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val question = items[index]
            // Only the scope bits carry over, so the 0x70 test below always passes and the
            // question itself is compared.
            val itemChanged = dirty and 0xe
            var itemDirty = if ((itemChanged and 0xe) == 0) {
                (if (!composer.changed(scope)) 2 else 4) or itemChanged
            } else {
                itemChanged
            }
            if ((itemChanged and 0x70) == 0) {
                itemDirty = itemDirty or (if (!composer.changed(question)) 16 else 32)
            }
            if ((itemDirty and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // This is a linear search of selectedIds for the question's id.
                val selected = selectedIds.contains(question.id)
                val modifier = scope.write(
                    ItemModifier.EMPTY,
                    AnimationSpecs.spring(0.0f, 400.0f,
                        PixelOffset.box(VisibilityThresholds.threshold(PixelOffset.DEFAULTS)), 1)
                )
                val outer = outerDirty
                // Repacks the flags for questionItem. For example, itemDirty 18 shifted right by 3
                // and masked with 0xe gives 2, which moves the question's unchanged bit into the
                // first field; the outer and modifierMask bits land in higher fields.
                val itemFlags = ((modifierMask shl 21) and 0x1c00000) or
                        (((itemDirty shr 3) and 0xe) or ((outer shr 6) and 0x1c00) or ((outer shr 9) and 0x380000))
                val shifted = outer shl 6
                QuestionList.questionItem(
                    question,
                    selected,
                    false,
                    displayText,
                    modifier,
                    null,
                    isSelectedFlag,
                    isEnabledFlag,
                    onSelect,
                    onLongPress,
                    false,
                    composer,
                    (shifted and 0x70000000) or (itemFlags or (0xe000000 and shifted)),
                    0,
                    1060
                )
                // Requires task.labels to hold at least two entries.
                Dividers.divider(
                    null,
                    task.labels[1].label,
                    Dimensions.dp(0.5f),
                    0.0f,
                    composer,
                    384,
                    9
                )
            }
        }
    }
}
