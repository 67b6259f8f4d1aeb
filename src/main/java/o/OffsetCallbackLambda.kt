/*
 * Turns a tap position into a character offset through the layout result held in state, then
 * passes that offset to callback.
 */
package o

import kotlin.Unit

internal class OffsetCallbackLambda(private val state: `SizeKt$createFillHeightModifier$1`<`ComposerImpl$doCompose$2$3`>, private val callback: Function1<Int, Unit>): Function1<`MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`, Unit> {
    override fun invoke(offset: `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`) {
        val position = offset.AudioAttributesCompatParcelizer
        val layoutResult = this.state.IconCompatParcelizer()
        // When state holds no layout result, the position is dropped and callback is not called.
        if (layoutResult != null) {
            callback.invoke(layoutResult.IconCompatParcelizer.AudioAttributesCompatParcelizer(position))
        }
    }

}
