/*
 * Draws a row of two clickable text chips for Q&A sorting, labelled with the translated "newest"
 * and "upvotes" options. Each chip's background follows the contrast-mode helper, and a click runs
 * a remembered action that writes a new value into holder.sortingState and sets the callback state
 * false. Both labels read holder.sortingState during composition, so a sorting change recolours
 * them on the next recomposition.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.ui.livestream.state.QnASorting

class SortingRowContent(
    private val helper: ContrastModeHelper,
    private val task: ColorPalette,
    private val holder: QnAStateHolder,
    private val callback: MutableState<Boolean>,
) : ((RowScope, Composer, Int) -> Unit) {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Both chips are skipped together when the change bits show no change and the composer is
        // skipping; otherwise the whole row is rebuilt.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = Translations.getInstance().translate("qna.sort_options.newest")
            // This 100 dp value becomes the chip's first minimum-size argument below.
            val cornerShape = Dimens.dp(100f)
            val background = with(helper) {
                // Dark appearance takes the helper's Background1 colour; any other appearance
                // falls back to the palette's first background shade.
                if (appearance == ContrastModeHelper.Appearance.Dark) {
                    // ARGB int moved into the high word of the packed colour value
                    Color(getColor(ContrastModeColor.Background1).toULong() shl 32)
                } else {
                    task.backgroundShades[0].color
                }
            }
            val chip = BackgroundModifiers.background(
                SizeModifiers.minSize(Modifier, cornerShape, 0f, 2),
                background,
                ChipShapes.shape(),
            )
            // Padding comes after the background in the chain, so the 12 dp sits inside the
            // coloured chip.
            val indicator = PaddingModifiers.padding(chip, Dimens.dp(12f))
            // Click handler is remembered and rebuilt only when holder or callback change
            composer.startReplaceableGroup(511388516)
            // Using or rather than || runs both changed calls, so each argument's comparison is
            // recorded even when the first already reports a change.
            val invalid = composer.changed(holder) or composer.changed(callback)
            var newestCallback = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on first composition, so a
            // fresh action is created then as well.
            if (invalid || newestCallback === Composer.Empty) {
                newestCallback = TimeAscendingSortAction(holder, callback)
                composer.updateRememberedValue(newestCallback)
            }
            composer.endReplaceableGroup()
            // The cast holds because this group only ever stores a TimeAscendingSortAction.
            val newestVisible = ClickableModifiers.clickable(indicator, false, null, null, newestCallback as (() -> Unit), 7)
            // 12 sp: float bits in the low word, sp unit type in the high word
            val itemPadding = TextUnits.fromPacked(12f.toBits().toLong() and 0xFFFFFFFFL or 0x100000000L)
            // The newest label uses the foreground shade while Upvotes sorting is active and the
            // accent for any other value, so TimeDescending also accents it.
            val itemAppearance = if (holder.sortingState.value == QnASorting.Upvotes) {
                task.foregroundShades[0].color
            } else {
                task.accent
            }
            // Label uses the label font weight and the 12 sp size; the remaining style arguments
            // are left null or zero.
            TextComposables.text(
                title,
                newestVisible,
                itemAppearance,
                itemPadding,
                null,
                FontWeights.labelWeight(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                199680,
                0,
                65488,
            )
            // The second chip repeats the first chip's steps with the upvotes label, its own
            // background check and its own action.
            val popularityPadding = TextUnits.fromPacked(12f.toBits().toLong() and 0xFFFFFFFFL or 0x100000000L)
            val popularityLabel = Translations.getInstance().translate("qna.sort_options.upvotes")
            val popularityShape = Dimens.dp(100f)
            val popularityBackground = with(helper) {
                if (appearance == ContrastModeHelper.Appearance.Dark) {
                    Color(getColor(ContrastModeColor.Background1).toULong() shl 32)
                } else {
                    task.backgroundShades[0].color
                }
            }
            val popularityChip = BackgroundModifiers.background(
                SizeModifiers.minSize(Modifier, popularityShape, 0f, 2),
                popularityBackground,
                ChipShapes.shape(),
            )
            val popularityIndicator = PaddingModifiers.padding(popularityChip, Dimens.dp(12f))
            // A separate replaceable group gives this chip's action its own remembered slot, apart
            // from the newest chip's action.
            composer.startReplaceableGroup(511388516)
            val popularityInvalid = composer.changed(holder) or composer.changed(callback)
            var popularityCallback = composer.rememberedValue()
            if (popularityInvalid || popularityCallback === Composer.Empty) {
                popularityCallback = UpvotesSortAction(holder, callback)
                composer.updateRememberedValue(popularityCallback)
            }
            composer.endReplaceableGroup()
            val popularityVisible = ClickableModifiers.clickable(popularityIndicator, false, null, null, popularityCallback as (() -> Unit), 7)
            // The upvotes label is accented exactly when sorting is Upvotes, the opposite of the
            // newest label's rule.
            val popularityAppearance = if (holder.sortingState.value == QnASorting.Upvotes) {
                task.accent
            } else {
                task.foregroundShades[0].color
            }
            TextComposables.text(
                popularityLabel,
                popularityVisible,
                popularityAppearance,
                popularityPadding,
                null,
                FontWeights.labelWeight(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                199680,
                0,
                65488,
            )
        }
    }

}
