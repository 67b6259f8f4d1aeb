/*
 * Declares an image loader that can give its default request options, memory cache and registry,
 * and can enqueue or suspend-execute a LoadRequest. Builder collects the dependencies, starting
 * either empty from a Context or copied from an existing RealImageLoader. build() then fills each
 * unset dependency with a default and passes everything to a new RealImageLoader. The memory
 * cache, event listener factory and HTTP call factory are wrapped in Lazy, so they are only
 * created when first accessed.
 */
package o

import android.content.Context
import coil.memory.MemoryCache
import okhttp3.Call
import okhttp3.OkHttpClient

interface ImageLoaderModule {
    fun defaults(): DefaultRequestOptions

    fun newBuilder(): Builder

    fun memoryCache(): MemoryCache

    fun registry(): Registry

    fun enqueue(request: LoadRequest): DisposableHandle

    suspend fun execute(request: LoadRequest): Payload

    class Builder {
        var bitmapPool: BitmapPool
        val context: Context
        var callFactory: Lazy<Call.Factory>?
        var defaults: DefaultRequestOptions
        var eventListenerFactory: Lazy<SessionInfo>?
        var registry: Registry?
        private var listenerFactory: ImageRequestListener.ListenerFactory?
        private var logger: Logging.Logger?
        private var memoryCacheLazy: Lazy<MemoryCache>?

        constructor(context: Context) {
            // Only the application context is kept, so the builder and the built loader do not
            // hold a shorter-lived context.
            this.context = context.applicationContext
            this.defaults = RequestDefaults.defaultOptions()
            this.memoryCacheLazy = null
            this.eventListenerFactory = null
            this.callFactory = null
            this.listenerFactory = null
            this.registry = null
            // Each fresh builder gets its own new pool right away, unlike the lazily created
            // dependencies.
            this.bitmapPool = BitmapPool()
            this.logger = null
        }

        /**
         * The Lazy instances are copied by reference. A loader built from this builder therefore
         * shares the same memory cache and call factory objects as imageLoader.
         */
        constructor(imageLoader: RealImageLoader) {
            this.context = imageLoader.context.applicationContext
            this.defaults = imageLoader.defaults
            this.memoryCacheLazy = imageLoader.memoryCacheLazy
            this.eventListenerFactory = imageLoader.eventListenerFactory
            this.callFactory = imageLoader.callFactory
            this.listenerFactory = imageLoader.listenerFactory
            this.registry = imageLoader.registry
            this.bitmapPool = imageLoader.bitmapPool
            this.logger = imageLoader.logger
        }

        fun build(): ImageLoaderModule {
            val context: Context = this.context
            val defaults: DefaultRequestOptions = this.defaults
            var memoryCacheLazy: Lazy<MemoryCache>? = this.memoryCacheLazy
            // A default cache is built only when none was supplied or copied.
            if (memoryCacheLazy == null) {
                memoryCacheLazy = lazy {
                    val memoryCachePolicy = MemoryCache.read(context)
                    val intraLayerPolicy: IntraLayerMemoryCachePolicy
                    // The write flag picks the inner layer: a StrongCacheLayer when it is true,
                    // otherwise a WeakCacheLayer.
                    if (memoryCachePolicy.write) {
                        intraLayerPolicy = StrongCacheLayer()
                    } else {
                        intraLayerPolicy = WeakCacheLayer()
                    }
                    val strongPolicy = if (memoryCachePolicy.read) {
                        val f: Double = memoryCachePolicy.IconCompatParcelizer
                        // A size is computed only for a positive factor. A factor of 0.0 or less
                        // gives 0, which selects the unbounded policy below.
                        val i: Int = if (f > 0.0) {
                            DimensionResolver.read(memoryCachePolicy.RemoteActionCompatParcelizer, f)
                        } else {
                            0
                        }
                        // Only a positive size gives a bounded policy. With the read flag false,
                        // the size is never computed and the policy is always unbounded.
                        if (i > 0) {
                            BoundedIntraLayerMemoryCachePolicy(i, intraLayerPolicy)
                        } else {
                            UnboundedIntraLayerMemoryCachePolicy(intraLayerPolicy)
                        }
                    } else {
                        UnboundedIntraLayerMemoryCachePolicy(intraLayerPolicy)
                    }
                    // The same intraLayerPolicy instance is passed both on its own and inside the
                    // outer policy.
                    RealMemoryCache(strongPolicy, intraLayerPolicy)
                }
            }
            var eventListenerFactory: Lazy<SessionInfo>? = this.eventListenerFactory
            if (eventListenerFactory == null) {
                eventListenerFactory = lazy { DefaultEventListenerFactory.create(context) }
            }
            var callFactory: Lazy<Call.Factory>? = this.callFactory
            if (callFactory == null) {
                // The OkHttpClient is only constructed when the call factory is first used.
                callFactory = lazy { OkHttpClient() }
            }
            var listenerFactory = this.listenerFactory
            if (listenerFactory == null) {
                listenerFactory = ImageRequestListener.ListenerFactory.DEFAULT
            }
            var registry = this.registry
            if (registry == null) {
                registry = Registry()
            }
            // logger can still be null here, since build() supplies no default for it.
            return RealImageLoader(
                context,
                defaults,
                memoryCacheLazy,
                eventListenerFactory,
                callFactory,
                listenerFactory,
                registry,
                this.bitmapPool,
                this.logger
            )
        }
    }
}
