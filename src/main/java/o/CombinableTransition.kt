/*
 * Defines a sealed transition type whose identity is its TransitionParts. Equality and hashing
 * look only at parts(), and plus merges two transitions field by field into a new
 * CombinableTransitionImpl. A nested ResultForwarder passes capture results to a handler that can
 * be set.
 */
package o

import android.hardware.camera2.TotalCaptureResult

sealed class CombinableTransition {

    abstract fun parts(): TransitionParts

    // Parts set on this transition win; unset ones are taken from the other
    operator fun plus(other: CombinableTransition): CombinableTransition {
        val fade = parts().fade ?: other.parts().fade
        val slide = parts().slide ?: other.parts().slide
        val changeSize = parts().changeSize ?: other.parts().changeSize
        val scale = parts().scale ?: other.parts().scale
        return CombinableTransitionImpl(TransitionParts(fade, slide, changeSize, scale))
    }

    override fun equals(other: Any?): Boolean {
        // Instances of different subclasses count as equal whenever their parts match.
        return other is CombinableTransition && other.parts() == parts()
    }

    override fun hashCode(): Int {
        return parts().hashCode()
    }

    class ResultForwarder private constructor() : CaptureControl.Results.ResultListener {
        @JvmField
        var handler: CaptureControl.ResultHandler? = null

        constructor(handler: CaptureControl.ResultHandler?) : this() {
            this.handler = handler
        }

        override fun onCaptureResult(result: TotalCaptureResult): Boolean {
            // If handler is still null when a result arrives, this throws NullPointerException;
            // otherwise the handler's Boolean is returned as is.
            return handler!!.handleResult(result)
        }
    }

    companion object {
        init {
            // Transition with every part unset
            CombinableTransitionImpl(TransitionParts())
        }
    }
}
