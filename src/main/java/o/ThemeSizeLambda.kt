/*
 * Callback that recomputes a value from each theme it receives: the theme's value is wrapped,
 * passed through zIndex.a_, converted once more and then written into holder via read.
 */
package o

class ThemeSizeLambda(private val zIndex: `ZIndexModifierKt$zIndex$$inlined$debugInspectorInfo$1`, private val holder: `SizeKt$createFillHeightModifier$1`<`PainterModifier$measure$1`>) : (`MaterialThemeKt$MaterialTheme$1$1`) -> Unit  {
    override fun invoke(theme: `MaterialThemeKt$MaterialTheme$1$1`) {
        holder.read(`PainterModifier$measure$1`.AudioAttributesCompatParcelizer(zIndex.a_(`FocusChangedModifierKt$onFocusChanged$2$1$1`.IconCompatParcelizer(theme.`MediaBrowserCompat$ItemReceiver`()))))
    }
}
