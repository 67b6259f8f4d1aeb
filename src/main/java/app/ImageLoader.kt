/*
 * Loads remote or local images with Glide, either into an ImageView or as a standalone drawable.
 * The same class also acts as a SynchronizationGuard critical section that persists a queued event
 * and then schedules it. The three ImageView helpers all pass through load, which rewrites the url
 * with resolveImageUrl, sets caching, thumbnail, placeholder and scaling, and then draws the
 * result as an outlined circle, applies rounded corners or sets it as it is. resolveImageUrl keeps
 * web, api and content urls unchanged and otherwise builds a new url, through methods found by
 * reflection, from the current event's node url and eid and the last path segments. Urls
 * containing "icon." are first requested in icon form and retried once in full form if that fails.
 */
package app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.google.android.datatransport.runtime.EventInternal as QueuedEvent
import com.google.android.datatransport.runtime.TransportContext as EventDestination
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import kotlin.math.min

import kotlinx.coroutines.launch
import common.PrireRoApplication as AppContextHolder
import common.ServiceLocator
import core.EventHolder as EventSession
import o.ReflectionCache as ClassResolver
import shared.logError

class ImageLoader private constructor(
) : SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Both callbacks default to no-ops, so a subclass overrides only what it needs; the loader
     * calls the handle wrappers below and never the open methods directly.
     */
    abstract class ImageLoadListener {
        open fun onLoadingComplete(resource: Drawable?) {}
        open fun onLoadingFailed(e: Exception?) {}

        /**
         * Passes the failure to [onLoadingFailed] and logs what it throws.
         */
        fun handleLoadingFailed(e: Exception?) {
            // Catching here keeps an exception thrown by a subclass callback from escaping into
            // the Glide listener or the coroutine that called it.
            try {
                onLoadingFailed(e)
            } catch (ex: Exception) {
                ex.logError("Error at processing fail of loading image")
            }
        }

        /**
         * Passes the loaded drawable to [onLoadingComplete] and logs what it throws.
         */
        fun handleLoadingComplete(resource: Drawable?) {
            try {
                onLoadingComplete(resource)
            } catch (e: Exception) {
                e.logError("Error at processing of source items")
            }
        }
    }

    /**
     * These hold everything execute needs: the store the event is written to, the scheduler, and
     * the destination and event passed to both.
     */
    private lateinit var store: EventStore
    private lateinit var workScheduler: WorkScheduler
    private lateinit var destination: EventDestination
    private lateinit var event: QueuedEvent

    // Persists the event, then schedules it with attempt number 1
    override fun execute(): Any? {
        // Reading a lateinit property that was never set throws, so an instance made through the
        // private constructor alone would fail here. The secondary constructor sets all four.
        val destination = destination
        val event = event
        // Persisting before scheduling means the event is already in the store when work for its
        // destination is scheduled; null is returned because the section produces no value.
        store.persist(destination, event)
        workScheduler.schedule(destination, 1)
        return null
    }

    /**
     * Only this constructor fills the four lateinit fields; it first delegates to the empty
     * private constructor.
     */
    constructor(
        store: EventStore,
        workScheduler: WorkScheduler,
        destination: EventDestination,
        event: QueuedEvent,
    ) : this() {
        this.store = store
        this.workScheduler = workScheduler
        this.destination = destination
        this.event = event
    }

    companion object {
        /**
         * Asynchronously loads an image with Glide from the given url into [imageView].
         */
        @JvmStatic
        @JvmOverloads
        fun loadImage(url: String?, imageView: ImageView?, listener: ImageLoadListener? = null) {
            // No placeholder, thumbnail or shaping is passed, so the image is fit-centered and
            // cached on disk with DiskCacheStrategy.ALL.
            load(url, imageView, listener)
        }

        /**
         * Asynchronously loads an image with Glide from the given url into [imageView]
         * as a circle, with an optional outline.
         */
        @JvmStatic
        @JvmOverloads
        fun loadCircleImage(
            url: String?,
            imageView: ImageView?,
            thumbnailUrl: String? = null,
            useCache: Boolean = true,
            listener: ImageLoadListener? = null,
            outline: ImageOutline? = null,
        ) {
            // circleCrop makes load take the circle branch, so no corner radius is ever applied;
            // centerCrop stays false, so Glide fit-centers before the circle is drawn.
            load(
                url,
                imageView,
                listener,
                thumbnailUrl = thumbnailUrl,
                useCache = useCache,
                circleCrop = true,
                outline = outline,
            )
        }

        /**
         * Asynchronously loads an image with Glide from the given url into [imageView]
         * with rounded corners.
         */
        @JvmStatic
        fun loadRoundedImage(
            url: String?,
            imageView: ImageView?,
            thumbnailUrl: String?,
            centerCrop: Boolean,
            cornerRadius: Int,
        ) {
            // No listener is attached; corners are rounded only when cornerRadius is above zero,
            // otherwise the image is set unshaped.
            load(
                url,
                imageView,
                null,
                thumbnailUrl = thumbnailUrl,
                centerCrop = centerCrop,
                cornerRadius = cornerRadius,
            )
        }

        /**
         * Asynchronously loads an image with Glide from the given url and hands the drawable to [listener].
         */
        @JvmStatic
        fun loadDrawable(
            url: String?,
            context: Context,
            width: Int = Target.SIZE_ORIGINAL,
            height: Int = Target.SIZE_ORIGINAL,
            listener: ImageLoadListener?,
            isRetry: Boolean = false,
        ) {
            // Icon urls are first tried in their icon form; a failure retries with the full form
            val asIcon = url.orEmpty().contains("icon.") && !isRetry
            // Listener callbacks are launched as coroutines in this scope instead of running
            // directly inside Glide's callback.
            val scope = ServiceLocator.scope
            val imageSource = resolveImageUrl(url, ServiceLocator.eventHolder(), asIcon)

            // submit starts the load without a target view at width x height (original size by
            // default); the returned future is not kept, so results arrive only through the
            // listener.
            Glide.with(context)
                .load(imageSource)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        // A failed icon form starts one new request with isRetry true, which makes
                        // asIcon false, so there is at most one retry and the listener hears only
                        // the retry's outcome.
                        if (asIcon) {
                            loadDrawable(url, context, width, height, listener, true)
                            return false
                        }
                        scope.launch { listener?.handleLoadingFailed(e) }

                        // Returning false lets Glide continue with its own failure handling.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        scope.launch { listener?.handleLoadingComplete(resource) }

                        return false
                    }
                })
                .submit(width, height)
        }

        /**
         * Builds the url that an image is loaded from.
         */
        @JvmStatic
        fun resolveImageUrl(url: String?, session: EventSession = ServiceLocator.eventHolder(), asIcon: Boolean = false): String {
            // A null or empty url returns at once without reading the session.
            if (url.isNullOrEmpty()) return ""

            // The event is dereferenced only after hasEvent() is true; without an event no url
            // counts as coming from the same node.
            val isFromSameNode = if (session.hasEvent()) {
                url.contains(session.event!!.nodeUrl)
            } else {
                false
            }
            val isFromApiRequest = url.contains("/api/")
            val isFromWeb = url.startsWith("http://") || url.startsWith("https://")
            val isLocal = url.startsWith("content://")

            val shouldUseOriginalUrl = !isFromSameNode && isFromWeb || isFromApiRequest && isFromWeb || isLocal

            if (shouldUseOriginalUrl) return url

            val urlSegments = url
                .split("/")
                .filter { it.isNotEmpty() }
            if (urlSegments.isEmpty() || urlSegments.size < 2) return url

            val imgSource = urlSegments[urlSegments.size - 2]
            val imgName = urlSegments.last()

            // Stays empty when there is no event, so a non-web url with two or more segments
            // resolves to an empty string in that case.
            var resolvedUrl = ""
            if (session.hasEvent()) {
                val event = session.event!!
                // The icon form passes only the node url, eid and source segment; the full form
                // also passes imgName.
                if (asIcon) {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    // The url is built by a class that is resolved at runtime and called by method name
                    resolvedUrl = try {
                        // The class is obtained from ClassResolver.resolve with arguments computed
                        // from platform calls at this moment; invoke with a null receiver requires
                        // the named three-string method to be static.
                        val args = arrayOf<Any?>(nodeUrl, eid, imgSource)
                        val priorityShift = (Process.getThreadPriority(0) + 20) shr 6
                        val bitsOffset = ImageFormat.getBitsPerPixel(0) + 33
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val uptimeSign = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1
                        (ClassResolver.resolve(priorityShift, bitsOffset, uptimeSign.toChar()) as Class<*>)
                            .getMethod("IconCompatParcelizer", String::class.java, String::class.java, String::class.java)
                            .invoke(null, *args) as String
                    } catch (e: Throwable) {
                        // Reflection wraps what the invoked method throws, so its cause is
                        // rethrown when present; load catches and logs this, while loadDrawable
                        // lets it reach its caller.
                        throw e.cause ?: e
                    }
                } else {
                    val nodeUrl = event.nodeUrl
                    val eid = event.eid
                    resolvedUrl = try {
                        // Same lookup as the icon branch, but for a four-string static method,
                        // with resolve arguments taken from ViewConfiguration and TextUtils.
                        val args = arrayOf<Any?>(nodeUrl, eid, imgSource, imgName)
                        (ClassResolver.resolve(
                            ViewConfiguration.getMaximumFlingVelocity() shr 16,
                            32 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            TextUtils.indexOf("", "", 0).toChar(),
                        ) as Class<*>)
                            .getMethod(
                                "AudioAttributesCompatParcelizer",
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                            )
                            .invoke(null, *args) as String
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            return resolvedUrl
        }

        /**
         * Asynchronously loads an image with Glide from the given url into [imageView].
         */
        @JvmStatic
        @JvmOverloads
        fun load(
            url: String?,
            imageView: ImageView?,
            listener: ImageLoadListener? = null,
            placeholderResId: Int? = null,
            thumbnailUrl: String? = null,
            centerCrop: Boolean = false,
            useCache: Boolean = true,
            circleCrop: Boolean = false,
            outline: ImageOutline? = null,
            cornerRadius: Int? = null,
            isRetry: Boolean = false,
        ) {
            // Icon urls are first tried in their icon form; a failure retries with the full form
            val asIcon = url.orEmpty().contains("icon.") && !isRetry

            // A null imageView makes the whole call do nothing, and the listener is not called.
            if (imageView != null) {
                try {
                    // An exception from url resolution or request setup is caught at the end and
                    // only logged; the listener is not told about it.
                    val iconUrl = resolveImageUrl(url, ServiceLocator.eventHolder(), asIcon)

                    var request = Glide.with(imageView.context).load(iconUrl)

                    if (placeholderResId != null) {
                        request = request.placeholder(placeholderResId)
                    }

                    // With caching off, the memory cache is skipped and nothing is written to
                    // disk, so each call fetches again.
                    request = if (useCache) {
                        request.diskCacheStrategy(DiskCacheStrategy.ALL)
                    } else {
                        request.skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    }

                    // The thumbnail url is resolved with the same asIcon flag as the main url, so
                    // on a retry both switch to full form.
                    if (thumbnailUrl != null) {
                        val thumbnailImageSource = resolveImageUrl(thumbnailUrl, ServiceLocator.eventHolder(), asIcon)
                        request = request.thumbnail(Glide.with(imageView.context).load(thumbnailImageSource))
                    }

                    val targetRequest = request.listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // The retry is posted to the view's message queue instead of running
                            // inside Glide's failure callback; it rebuilds the request with
                            // identical options and isRetry true.
                            if (asIcon) {
                                imageView.post {
                                    load(
                                        url, imageView, listener, placeholderResId, thumbnailUrl, centerCrop, useCache, circleCrop, outline, cornerRadius, true
                                    )
                                }
                                return false
                            }
                            // Only a failure that is not an icon attempt, or a failed retry,
                            // reaches the listener.
                            listener?.handleLoadingFailed(e)

                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Returning false lets Glide still deliver the resource to the target,
                            // so the listener runs before the image is set.
                            listener?.handleLoadingComplete(resource)
                            return false
                        }
                    })

                    if (centerCrop) {
                        targetRequest.centerCrop()
                    } else {
                        targetRequest.fitCenter()
                    }

                    // The custom target builds the circular drawable itself, so Glide's default
                    // way of setting the view is bypassed.
                    if (circleCrop) {
                        targetRequest.into(object : ImageViewTarget<Drawable>(imageView) {
                            override fun setResource(resource: Drawable?) {
                                // A null resource, or one that cannot become a bitmap, leaves the
                                // view unchanged.
                                val drawableBitmap = resource?.toBitmap() ?: return

                                val outlineColor = outline?.color
                                val outlineWidth = outline?.width

                                val width = drawableBitmap.width
                                val height = drawableBitmap.height
                                // Half a dip converted to pixels and truncated: 1 px at density 2,
                                // 0 px at density 1.
                                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, imageView.resources.displayMetrics).toInt()
                                val radius = min(width, height) / 2
                                // For a 100x80 bitmap at density 2: radius is 40 and size is 81,
                                // so the square canvas cuts the longer side and centres the
                                // shorter one.
                                val size = min(width, height) + padding

                                val newBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

                                val canvas = Canvas(newBitmap)
                                // The bitmap is drawn at ((size - width) / 2, (size - height) / 2); in the
                                // 100x80 example that is (-9, 1).
                                canvas.drawBitmap(
                                    drawableBitmap,
                                    (size - width) / 2f,
                                    (size - height) / 2f,
                                    null
                                )

                                // A ring is drawn only when both colour and width are given.
                                if (outlineColor != null && outlineWidth != null) {
                                    val mPaint = Paint().apply {
                                        style = Paint.Style.STROKE
                                        strokeWidth = outlineWidth.toFloat()
                                        color = outlineColor
                                        isAntiAlias = true
                                    }

                                    // The canvas is square, so half its width serves as both
                                    // centre coordinates; the ring's radius is half of size, 40 in
                                    // the 81 px example.
                                    canvas.drawCircle(
                                        (canvas.width shr 1).toFloat(),
                                        (canvas.width shr 1).toFloat(),
                                        (size shr 1).toFloat(),
                                        mPaint
                                    )
                                }

                                // Application resources, not the view's, supply the density for
                                // the drawable; a corner radius of min/2 rounds the square into a
                                // circle.
                                val circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(AppContextHolder.getContext().resources, newBitmap)
                                circularBitmapDrawable.cornerRadius = radius.toFloat()
                                circularBitmapDrawable.setAntiAlias(true)

                                imageView.setImageDrawable(circularBitmapDrawable)
                            }
                        })
                    } else if (cornerRadius != null && cornerRadius > 0) {

                        // MultiTransformation applies its parts in order, so scaling runs first
                        // and corners are cut on the scaled image.
                        val transformation = if (centerCrop) {
                            MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius))
                        } else MultiTransformation(FitCenter(), RoundedCorners(cornerRadius))

                        targetRequest.transform(transformation)
                        targetRequest.into(imageView)
                    } else {
                        targetRequest.into(imageView)
                    }
                } catch (e: Exception) {
                    // This also catches exceptions rethrown from resolveImageUrl's reflective
                    // calls, so a failing url build only logs.
                    e.logError()
                }
            }
        }
    }
}
