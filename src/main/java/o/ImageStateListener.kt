/*
 * Adapts a FrameDecodeCallback and a LayoutSizeProvider to AsyncImageListener. Start and dispatch
 * calls go to the callback, and width comes from the provider. State prefers the callback's cached
 * value.
 */
package o

class ImageStateListener(private val imageDecodeCallback: FrameDecodeCallback, private val constraintsWrapper: LayoutSizeProvider) : AsyncImageListener {
    override fun onStart() {
        imageDecodeCallback.onStart()
    }

    override fun dispatchImage() {
        imageDecodeCallback.dispatchImage()
    }

    override fun planeWidth(): Long {
        return constraintsWrapper.planeWidth()
    }

    override fun state(): PainterState {
        val cachedState = imageDecodeCallback.cachedState()
        // With no cached state, a new PainterState is built from the current layout size and a
        // null second argument.
        return cachedState ?: PainterState(constraintsWrapper.layoutSize(), null)
    }

    override fun currentVideoSize(): Long {
        // Goes through state(), so it follows the same cached-or-fallback choice.
        val result = state()
        return result.size
    }
}
