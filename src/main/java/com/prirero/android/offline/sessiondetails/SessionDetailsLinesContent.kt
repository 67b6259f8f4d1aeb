/*
 * Emits one styled text per label, in list order. Each label's text and background colors are
 * resolved through the current theme, and each text is laid out at 13 sp with 4 dp, 8 dp and
 * rounded 14 dp settings around it. The composable body is skipped when the changed flags allow
 * it.
 */
package com.prirero.android.offline.sessiondetails

import com.prirero.android.helpers.ThemeHelper
import o.`AnimatedVisibilityKt$AnimatedEnterExitImpl$2`
import o.`BoxScopeInstance$align$$inlined$debugInspectorInfo$1`
import o.`ContextMenu_androidKt$ContextMenuArea$1`
import o.`FocusChangedModifierKt$onFocusChanged$2`
import o.`FocusedBoundsKt$onFocusedBoundsChanged$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`PainterModifier$measure$1`
import o.SessionLabels
import o.`TextFieldKeyInput$process$2$2`
import o.`VectorConvertersKt$FloatToVector$2`

/**
 * Draws each label as a padded text on a rounded background, using the label's theme colors.
 */
internal class SessionDetailsLinesContent(private val lines: List<SessionLabels.Label>) :
  (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit {

    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int) {
        // The check uses bits 0 and 3 as well as bit 1. For example, changed = 2 gives 2 and may
        // skip, while changed = 3 gives 3 and always runs the body.
        if ((changed and 0xb) == 2 && composer.ParcelableVolumeInfo()) {
            composer.ResultReceiver()
        } else {
            // The list returned by map is not used; only the text emitted for each label matters.
            // An empty list emits nothing.
            lines.map { line ->
                // 13 sp, packed as a text unit value
                val fontSize = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(
                    0x100000000L or (13.0f.toBits().toLong() and 0xffffffffL)
                )
                // The parsed ARGB int is widened to Long and shifted into the high 32 bits,
                // leaving the low 32 bits zero. The sign-extension bits are shifted out, so an int
                // of 0xFF000000 becomes 0xFF00000000000000. The -16777216 is the fallback passed
                // to parseColor.
                val textColor = `TextFieldKeyInput$process$2$2`.read(
                    ThemeHelper.Companion.currentTheme().parseColor(line.textColor, -16777216).toLong() shl 32
                )
                // The 4 dp call wraps the base modifier before the background call, and the 8 dp
                // call wraps the result after it. Swapping them changes which spacing falls inside
                // the 14 dp rounded background. The 3072 flags value is 0xc00.
                `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(
                    line.text,
                    `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                        `AnimatedVisibilityKt$AnimatedEnterExitImpl$2`.write(
                            `VectorConvertersKt$FloatToVector$2`.IconCompatParcelizer(
                                `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer,
                                `PainterModifier$measure$1`.IconCompatParcelizer(4.0f)
                            ),
                            `TextFieldKeyInput$process$2$2`.read(
                                ThemeHelper.Companion.currentTheme().parseColor(line.backgroundColor, -16777216).toLong() shl 32
                            ),
                            `FocusedBoundsKt$onFocusedBoundsChanged$2`.IconCompatParcelizer(
                                `PainterModifier$measure$1`.IconCompatParcelizer(14.0f)
                            )
                        ),
                        `PainterModifier$measure$1`.IconCompatParcelizer(8.0f)
                    ),
                    textColor,
                    fontSize,
                    null,
                    null,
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
                    3072,
                    0,
                    65520
                )
            }
        }
    }
}
