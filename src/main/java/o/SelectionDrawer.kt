/*
 * Defines a drawing contract on top of PrimitiveStream, with overloaded drawSelection, drawCursor,
 * drawMarker, drawBackground and drawOverlay calls. Most overloads end with a LayoutMeasureMarker,
 * a KeyInputHandler and an Int. It also has plain accessors for a toolbar copy action, handle and
 * cursor colors, and layout direction. A nested resolver bridges CallbackToFutureAdapter by
 * handing its completer out through an AtomicReference, and a companion holds two Int defaults.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicReference

interface SelectionDrawer : PrimitiveStream {
    fun drawSelection(color: Long, start: Long, end: Long, width: Float, handleRadius: Int, ape: ScrollInfo, alpha: Float, areGesturesInProgress: KeyInputHandler, i: Int)

    fun drawSelection(startOffsetType: Long, endOffsetType: Long, t: Long, translation: Long, indicatorColor: LayoutMeasureMarker, scale: Float, drawCallback: KeyInputHandler, mode: Int)

    fun drawSelection(brush: BrushValue, start: Long, end: Long, consumedSize: Float, endCacheKey: Int, parentCacheKey: ScrollInfo, animatableValue: Float, parentKey: KeyInputHandler, number: Int)

    fun drawSelection(brush: BrushValue, start: Long, end: Long, progress: Float, keyReference: LayoutMeasureMarker, keyInput: KeyInputHandler, dragOffset: Int)

    fun drawSelection(position: PressGesture, layoutParams: Long, height: Float, animationOffset: LayoutMeasureMarker, myRotation: KeyInputHandler, shadow: Int)

    fun drawCursor(color: Long, width: Float, cornerRadius: Float, endGesture: Boolean, smoothness: Long, medicine: Long, z: Float, inputConnection: LayoutMeasureMarker, easing: KeyInputHandler, key: Int)

    fun drawCursor(parentAnimation: PressGesture, pulseDuration: Long, fastDuration: Long, pulseAlpha: Long, fastAlpha: Long, innerPulseWeight: Float, fastWeight: LayoutMeasureMarker, wasInitialDrawDone: KeyInputHandler, command: Int, currentRotatePosition: Int)

    fun drawMarker(first: Long, firstSize: Float, second: Long, opacity: Float, marker: LayoutMeasureMarker, handler: KeyInputHandler, mode: Int)

    fun drawBackground(brush: BrushValue, color: Long, start: Long, end: Long, alpha: Float, width: LayoutMeasureMarker, note: KeyInputHandler, mode: Int)

    fun drawBackground(startedMode: Long, endedMode: Long, startTerm: Long, endTerm: Float, depth: LayoutMeasureMarker, forResult: KeyInputHandler, mode: Int)

    fun drawBackground(user: PressGestureItem, difference: Long, snapVelocity: Float, start: LayoutMeasureMarker, end: KeyInputHandler, mode: Int)

    fun drawOverlay(item: PressGestureItem, offset: BrushValue, end: Float, start: LayoutMeasureMarker, size: KeyInputHandler, parentRelayoutContainers: Int)

    /**
     * Lets code outside the future's callback finish it: whoever reads the reference can later
     * complete, fail or cancel the future.
     */
    class StatusResolver(val callbackRingBufferRef: AtomicReference<Any?>, val tag: String) : CallbackToFutureAdapter.Resolver<Any?> {

        // CallbackToFutureAdapter calls this once when the future is created, and the returned
        // object serves only as a debug label.
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            // Overwrites any completer already held, so a reused reference always points at the
            // newest future.
            callbackRingBufferRef.set(completer)
            // A tag of "load" yields the label "load-status".
            return "$tag-status"
        }

    }

    /**
     * Both values are computed once, when the companion is first accessed, by calling out to other
     * objects.
     */
    companion object SelectionConstants {
        val defaultMode: Int = TextControllerOnRemembered.utils()
        val defaultQuality: Int = KeyInputProcess7.forGroup()
    }

    fun toolbarCopyAction(): ToolbarCopyAction

    fun handleColor(): Long

    fun cursorColor(): Long

    fun layoutDirection(): LayoutDirection
}
