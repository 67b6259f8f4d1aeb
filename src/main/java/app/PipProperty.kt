/*
 * Carries a picture-in-picture duration, state and optional analytics map; the nested Builder just
 * stores a context and two PipCallback values.
 */
package app

import android.content.Context
import com.prirero.android.utils.analytics.events.PictureInPictureEvent

data class PipProperty(
    val duration: Long,
    val state: PictureInPictureEvent.State,
    val analyticsParams: Map<String, Any>?
) : PropertyBase() {

    class Builder private constructor() {
        lateinit var context: Context
        lateinit var direction: PipCallback
        lateinit var callback: PipCallback

        /**
         * The only public constructor; it sets all three lateinit fields at once.
         */
        @InjectConstructor
        constructor(context: Context, direction: PipCallback, callback: PipCallback) : this() {
            this.context = context
            this.direction = direction
            this.callback = callback
        }
    }
}
