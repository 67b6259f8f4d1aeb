/*
 * Reacts to an image load for an attachment icon: a failed load hides the icon, and a completed
 * load sets the drawable on it as a bitmap.
 */
package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import o.CaptureBitmapHelper
import app.ImageLoader as ImageLoadHelper

class AttachmentImageLoadListener(private val attachmentIcon: ImageView) : ImageLoadHelper.ImageLoadListener() {
    override fun onLoadingFailed(e: Exception?) {
        attachmentIcon.visibility = View.GONE
    }

    override fun onLoadingComplete(resource: Drawable?) {
        attachmentIcon.setImageBitmap(CaptureBitmapHelper.drawableToBitmap(resource))
    }
}
