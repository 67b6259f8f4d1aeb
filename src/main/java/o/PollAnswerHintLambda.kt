/*
 * Draws the poll's answer-limit hint. The translated hint gets the current answerLimit in place of
 * {0}, and the first place that number appears in the result gets an extra style span. The styled
 * text is then drawn with the first palette color and the packed size, followed by a call given a
 * modifier built from 16.0f.
 */
package o

class PollAnswerHintLambda(private val translations: Translations, private val state: StateHolder, private val styles: BooleanCallback) : (getCameraUseCaseAdapter, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int) -> Unit  {
    override fun invoke(adapter: getCameraUseCaseAdapter, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, flags: Int) {
        val modifier = `ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer
        val textModifier = `VectorConvertersKt$IntOffsetToVector$1`.IconCompatParcelizer(modifier)
        // font size 14, packed together with its unit type
        val fontSize = `FocusChangedModifierKt$onFocusChanged$2`.IconCompatParcelizer(0x100000000L or (java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL))
        // Every {0} is replaced, case-sensitively; if the translation has no {0}, the number may
        // not appear and no span is added.
        val hint = translations.translate("live-stream.polling.answer_limit_hint").replace("{0}", state.answerLimit.toString(), false)
        val limitState = state
        val builder = `RippleAnimation$fadeIn$2$1`.IconCompatParcelizer(0.toByte())
        builder.read.append(hint)
        val limitText = limitState.answerLimit.toString()
        // indexOf returns the first match, so an equal digit run earlier in the text wins; for
        // example, limit 3 in "Pick up to 3" gives found 11.
        val found = hint.indexOf(limitText)
        // the limit number is styled only when it lies inside the hint
        val start: Int? = if (found >= 0 && found + limitText.length <= hint.length) found else null
        if (start != null) {
            val highlight = `Recomposer$runRecomposeAndApplyChanges$2$2`.read()
            val style = `ComposerImpl$apply$operation$1`(0L, 0L, highlight, null, null, null, null, 0L, null, null, null, 0L, null, null, 16379)
            // end is exclusive, so in that example the span covers [11, 12).
            val end = limitText.length + start
            builder.AudioAttributesCompatParcelizer.add(`RippleAnimation$fadeIn$2$1`.IconCompatParcelizer.IconCompatParcelizer_2(style, start, end, null, 8))
        }
        `BoxScopeInstance$align$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(builder.write(), textModifier, styles.palettes.get(0).color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, null, composer, 3120, 0, 131056)
        `MediaBrowserCompat$CustomActionResultReceiver`.RemoteActionCompatParcelizer(`VectorConvertersKt$IntOffsetToVector$1`.AudioAttributesCompatParcelizer(`ContextMenu_androidKt$ContextMenuArea$1`.AudioAttributesImplBaseParcelizer, `PainterModifier$measure$1`.IconCompatParcelizer(16.0f)), composer, 6)
    }
}
