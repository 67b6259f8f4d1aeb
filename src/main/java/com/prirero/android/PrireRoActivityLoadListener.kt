/*
 * Shows an in-app notification once an image load ends: on success with the drawable converted to
 * a bitmap, and on failure with no image. Errors from building or showing it are logged and not
 * rethrown.
 */
package com.prirero.android

import android.graphics.drawable.Drawable
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import o.CaptureBitmapHelper
import common.ImageLoader
import common.InAppNotificationDisplay
import common.RumTracingContextHolder

internal class PrireRoActivityLoadListener(private val scope: InAppNotificationDisplay.Factory, private val style: InAppNotificationStyle) : ImageLoader.Listener() {

    override fun onLoadingFailed(exception: Exception?) {
        // super runs first, so the base listener handles the failure before the notification
        // appears.
        super.onLoadingFailed(exception)
        try {
            scope.create(null, style).show()
        } catch (e: Exception) {
            RumTracingContextHolder.logError(e)
        }
    }

    override fun onLoadingComplete(drawable: Drawable?) {
        super.onLoadingComplete(drawable)
        try {
            scope.create(CaptureBitmapHelper.fromDrawable(drawable), style).show()
        } catch (e: Exception) {
            RumTracingContextHolder.logError(e)
        }
    }

}
