/*
 * Returns a new callback object, holding the same source and optional listener, on each call,
 * whatever argument it gets. When the callback runs, it reads the source's current value. If there
 * is one, it converts it and hands it to the listener when a listener exists. It then writes null
 * back into the source, so the value it just handled is no longer stored there.
 */
package o

internal class AnimatedValueMapper(private val valueSource: `SizeKt$createFillHeightModifier$1`<`Animatable$runAnimation$2`.AudioAttributesCompatParcelizer>, private val callback: `SnackbarHostKt$SnackbarHost$2`.IconCompatParcelizer?) : (isMenuVisible.write) -> `PaddingKt$padding_qDBjuR0$$inlined$debugInspectorInfo$1` {
    override fun invoke(obj: isMenuVisible.write): `PaddingKt$padding_qDBjuR0$$inlined$debugInspectorInfo$1` {
        return AnimatedValueMapperCallback(valueSource, callback)
    }

    class AnimatedValueMapperCallback(private val source: `SizeKt$createFillHeightModifier$1`<`Animatable$runAnimation$2`.AudioAttributesCompatParcelizer>, private val listener: `SnackbarHostKt$SnackbarHost$2`.IconCompatParcelizer?) : `PaddingKt$padding_qDBjuR0$$inlined$debugInspectorInfo$1` {
        override fun RemoteActionCompatParcelizer() {
            // A null result means there is nothing pending, so neither the listener nor the source
            // is touched.
            val animationEvent = source.IconCompatParcelizer() as `Animatable$runAnimation$2`.AudioAttributesCompatParcelizer?
            if (animationEvent != null) {
                val animationEvent2 = `Animatable$runAnimation$2`.RemoteActionCompatParcelizer(animationEvent)
                listener?.read(animationEvent2 as `AnimateAsStateKt$animateValueAsState$3$1`)
                // Runs after the listener call, so the listener always sees the converted value
                // before the source is cleared.
                source.read(null as `Animatable$runAnimation$2`.AudioAttributesCompatParcelizer?)
            }
        }
    }
}
