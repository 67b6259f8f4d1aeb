package common

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * An image of a note: the picture, a progress bar while it loads, and an overlay shown while
 * the image is selected (long press). Focusable, so the delete key can remove it.
 */
class NoteImageView(context: Context?) : FrameLayout(context!!) {

    val image: ImageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    val progressBar: ProgressBar = ProgressBar(context).apply { visibility = GONE }

    val selectionOverlay: android.view.View = android.view.View(context).apply {
        setBackgroundColor(Color.WHITE)
        alpha = 0.4f
        visibility = GONE
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        addView(image, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(selectionOverlay, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
