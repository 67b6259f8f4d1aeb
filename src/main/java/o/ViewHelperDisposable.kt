/*
 * On dispose, sends a Cancel for the press held in the callback and clears it, then sends a Cancel
 * for each press in the map and empties it, so a second dispose sends nothing.
 */
package o

class ViewHelperDisposable(
    private val nativeAdCallback: BooleanCallback<Any?>,
    private val runningAdLoaders: MutableMap<Any?, Any?>,
    private val onPostAdDestroyed: BrandingRequest.Sink
) : EffectDisposable {
    override fun dispose() {
        val press = nativeAdCallback.value as PressEvents.Press?
        if (press != null) {
            onPostAdDestroyed.offer(PressEvents.Cancel(press))
            nativeAdCallback.value = null
        }

        runningAdLoaders.values.forEach {
            onPostAdDestroyed.offer(PressEvents.Cancel(it as PressEvents.Press?))
        }

        runningAdLoaders.clear()
    }

}
