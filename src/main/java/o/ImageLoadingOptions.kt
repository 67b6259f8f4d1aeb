/*
 * Holds image-loading settings with defaults, plus two nested helpers: a mutable holder for one
 * optional Runnable, and a Glide RequestManagerFactory.
 */
package o

import android.content.Context
import coil.decode.ExifOrientationPolicy
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerTreeNode

class ImageLoadingOptions(
  val addLastModifiedToFileCacheKey: Boolean = true,
  val networkObserverEnabled: Boolean = true,
  val respectCacheHeaders: Boolean = true,
  val bitmapFactoryMaxParallelism: Int = 4,
  val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
) {

  class PendingRunnable {
    var runnable: Runnable? = null
  }

  class GlideFactory : RequestManagerRetriever.RequestManagerFactory {
    override fun build(
      glide: Glide,
      lifecycle: Lifecycle,
      treeNode: RequestManagerTreeNode,
      context: Context,
    ): RequestManager {
      // When this factory is the retriever's factory, each request manager Glide builds is an
      // AppRequestManager with the given Glide, lifecycle, tree node and context.
      return AppRequestManager(glide, lifecycle, treeNode, context)
    }
  }
}
