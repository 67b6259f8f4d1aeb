/*
 * Runs one focus-and-metering request on a runnable, and builds a bitmap load as a single.
 * FocusRunnable reads the controller's sensor active area and aspect ratio. It turns the AF, AE
 * and AWB points from its settings into metering rectangles, each capped by the camera's maximum
 * region count for that mode, and hands all three to the controller. Before that it cancels the
 * controller's pending AF and AE work and any scheduled future, then stores its completer on the
 * controller. Failures go to the completer as exceptions instead of being thrown from run.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.net.Uri
import android.util.Rational

import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.pspdfkit.internal.ik
import com.pspdfkit.internal.t
import com.pspdfkit.internal.uf

import io.reactivex.internal.operators.single.SingleSubscribeOn

import java.util.concurrent.ScheduledFuture

interface ExtendedFocusOperations<V : FocusTarget> : FocusOperations<V> {
    class FocusRunnable : Runnable {
        @JvmField
        var controller: FocusController? = null

        @JvmField
        var completer: CallbackToFutureAdapter.Completer<*>? = null

        @JvmField
        var settings: FocusSettings? = null

        /**
         * run needs controller non-null, and settings too once the camera is active; completer is
         * dereferenced on both failure paths.
         */
        constructor(controller: FocusController?, completer: CallbackToFutureAdapter.Completer<*>?, settings: FocusSettings?) {
            this.controller = controller
            this.completer = completer
            this.settings = settings
        }

        constructor()

        override fun run() {
            val controller = this.controller!!
            val completer = this.completer
            val settings = this.settings
            // An inactive camera fails the completer with OperationCanceledException and leaves
            // any earlier pending work untouched.
            if (!controller.isActive) {
                completer!!.setException(CameraControl.OperationCanceledException("Camera is not active."))
                return
            }
            val sensorRegion: Rect = controller.cameraProperties.sensorInfo.sensorRegion.activeArea()
            // Without a controller aspect ratio, the active area's own ratio is used: a 4000x3000
            // area yields the ratio 4000:3000.
            val aspectRatio = if (controller.aspectRatio != null) {
                controller.aspectRatio
            } else {
                val activeArea = controller.cameraProperties.sensorInfo.sensorRegion.activeArea()
                Rational(activeArea.width(), activeArea.height())
            }
            val afPoints = settings!!.afRegions
            var i = 0
            // A camera that reports no maximum count passes 0 as the limit; AE and AWB below use
            // the same default, AWB through i.
            val num = controller.cameraProperties.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?
            val intValue = num ?: 0
            val afRectangles = controller.meteringRegions(afPoints, intValue, aspectRatio, sensorRegion, 1)
            val aePoints = settings.aeRegions
            val num2 = controller.cameraProperties.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?
            val intValue2 = num2 ?: 0
            val aeRectangles = controller.meteringRegions(aePoints, intValue2, aspectRatio, sensorRegion, 2)
            val awbPoints = settings.awbRegions
            val num3 = controller.cameraProperties.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?
            if (num3 != null) {
                i = num3
            }
            val awbRectangles = controller.meteringRegions(awbPoints, i, aspectRatio, sensorRegion, 4)
            // The request fails only when all three lists are empty; any one non-empty list lets
            // it proceed.
            if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                completer!!.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                return
            }
            // Earlier AF, AE and scheduled work is cancelled before the new completer replaces the
            // stored one; cancel(true) lets a running scheduled task be interrupted.
            controller.cancelAf("Cancelled by another startFocusAndMetering()")
            controller.cancelAe("Cancelled by another startFocusAndMetering()")
            val scheduledFuture: ScheduledFuture<*>? = controller.scheduledFuture
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true)
                controller.scheduledFuture = null
            }
            controller.completer = completer
            // The lists are cast to MeteringRectangle lists so they can become the arrays passed
            // along with the settings.
            @Suppress("UNCHECKED_CAST")
            controller.executeFocus(
                (afRectangles as List<MeteringRectangle>).toTypedArray(),
                (aeRectangles as List<MeteringRectangle>).toTypedArray(),
                (awbRectangles as List<MeteringRectangle>).toTypedArray(),
                settings
            )
        }

        companion object {
            // Builds a single that loads the bitmap and subscribes on a scheduler taken from uf.
            @JvmStatic
            fun loadBitmap(context: Context?, uri: Uri?): RxSingle<Bitmap> {
                ik.a(context, "context")
                ik.a(uri, "imageUri")
                val session = RxSingle.from(BitmapLoadTask(context, uri))
                val scheduler = (uf.u() as t).b(10)
                NullChecks.requireNonNull(scheduler, "scheduler is null")
                // SingleSubscribeOn makes the subscription start on that scheduler rather than on
                // the subscribing thread, and the result passes through RxHooks.onAssembly before
                // it is returned.
                return RxHooks.onAssembly(SingleSubscribeOn(session, scheduler))
            }
        }
    }
}
