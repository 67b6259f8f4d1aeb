/*
 * Turns an in-memory Drawable into a fetch result, either as given or re-rendered into a bitmap
 * using the callback's width, height, radius and color. The factory builds the fetcher, then
 * fetch() chooses whether to render and reports the outcome with a MEMORY data source.
 */
package o

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableFetcher(
    private val drawable: Drawable,
    private val callback: ContinuationCallback
) : ResultFetcher {

    override suspend fun fetch(): ResultPayload {
        val needsRendering = drawable.needsRendering()
        val updatedDrawable = when (needsRendering) {
            true -> DrawableRenderer.renderToBitmap(
                drawable,
                callback.width,
                callback.height,
                callback.radius,
                callback.color
            ).let {
                // The rendered bitmap is wrapped using the callback context's resources so the
                // result is still a Drawable.
                BitmapDrawable(callback.context.resources, it)
            }
            false -> drawable
        }
        // The boolean records whether a new bitmap was produced; false means the original drawable
        // is passed through untouched.
        return DrawableResult(
            updatedDrawable,
            needsRendering,
            DataSource.MEMORY
        )
    }

    class Factory : ResultFetcher.Factory<Any> {

        override fun create(data: Any, callback: ContinuationCallback): ResultFetcher {
            // The data must be a Drawable; any other type throws ClassCastException here.
            return DrawableFetcher(data as Drawable, callback)
        }
    }
}
