/*
 * Shows a row of images in a ViewFlipper, built from data loaded for the row's nav document. bind
 * launches a coroutine that takes the first loaded row, renders its "images" template into a list
 * of image URLs, and pairs those URLs by index with the row's image keys and on_tap entries in
 * fillSources. Each paired source becomes an ImageView in the flipper. The viewFlipper and sources
 * fields are shared by bind, fillSources and the tap listeners, and are refilled on every bind.
 */
package o

import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.PrireRoApplication as AppContextHolder
import shared.TemplateRenderer
@Deprecated(message = "")
internal class ImageFlipperRowInflater : BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>() {
    private var viewFlipper: ViewFlipper? = null
    /**
     * Keyed by entries of the row's "images" list. LinkedHashMap keeps insertion order, so images
     * are added in key order; a repeated key overwrites the earlier source but keeps its first
     * position.
     */
    private val sources: MutableMap<String, Source> = LinkedHashMap()

    /**
     * Value wrapper whose equality and hash come only from displayFeatures; equals also requires
     * the exact same class.
     */
    class WindowLayoutInfo private constructor() {
        lateinit var displayFeatures: List<DisplayFeature>

        constructor(displayFeatures: List<DisplayFeature>) : this() {
            this.displayFeatures = displayFeatures
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val valueAt: WindowLayoutInfo = other as WindowLayoutInfo
            return displayFeatures == valueAt.displayFeatures
        }

        override fun hashCode(): Int {
            return displayFeatures.hashCode()
        }

        override fun toString(): String {
            // For features a and b this gives "WindowLayoutInfo{ DisplayFeatures[a, b] }".
            return displayFeatures.joinToString(", ", "WindowLayoutInfo{ DisplayFeatures[", "] }")
        }
    }

    override fun bind(holder: BaseRowInflater.ViewHolder, info: BaseRowInfo) {
        super.bind(holder, info)
        viewFlipper = holder.itemView as ViewFlipper
        AppCoroutineScope.scope.launch {
            // With no source loader the coroutine ends and the flipper keeps its previous
            // children.
            val sourceLoader = navDoc!!.sourceLoader ?: return@launch
            // catch swallows flow errors, so a failed or empty load yields null and nothing is
            // rebuilt.
            val items = sourceLoader.load<List<Map<String, Any>>>()?.catch { }?.firstOrNull()
            if (!items.isNullOrEmpty()) {
                val e = "images"
                val map = items[0]
                val templates = navDoc!!.mustacheTemplates
                val list = map[e] as? List<String>
                // The raw key list is stored in the render values before rendering, so the
                // "images" template can refer to it.
                info.renderValues[e] = list
                val template = templates[e] as String?
                val rendered = TemplateRenderer.render(template, info.renderValues)
                // The rendered text must be a JSON array of strings; these become the image URLs
                // that fillSources pairs with the keys.
                val list2: List<String> = ObjectMapperFactory.getDelimiter().readValue(rendered, object : TypeReference<List<String>>() {})
                // Clearing first stops a repeated bind from piling up old sources and views.
                sources.clear()
                viewFlipper!!.removeAllViews()
                fillSources(list, list2, map)
                val cols = fillStack.accumulate((navDoc as RowNavDoc).rowHeight).toInt()
                // A positive computed height is used as the child height; otherwise -1
                // (MATCH_PARENT) is used.
                val numCols = if (cols > 0) cols else -1
                val layoutParams = FrameLayout.LayoutParams(-1, numCols)
                for (key in sources.keys) {
                    val source = sources[key]!!
                    val imageUrl = source.image
                    if (imageUrl != null) {
                        val context = holder.itemView.context
                        val imageView = ImageView(context)
                        imageView.layoutParams = FrameLayout.LayoutParams(-1, -2)
                        loadImage(imageUrl, imageView, info, "")
                        viewFlipper!!.addView(imageView, layoutParams)
                        if (source.onTap != null) {
                            // The key is stored in the tag so the listener looks up the source
                            // when tapped, not when created.
                            imageView.tag = key
                            // Tapping an image broadcasts each nav event target rendered with the image's on_tap values
                            imageView.setOnClickListener { view ->
                                val tappedKey = view.tag as String
                                // If a later bind has replaced sources and dropped this key, the
                                // tap does nothing.
                                val onTap = sources[tappedKey]?.onTap
                                if (onTap != null) {
                                    val values = RenderValues(onTap)
                                    // One broadcast is sent per nav event spec, each target
                                    // rendered with this image's on_tap values.
                                    for (navEvent in navDoc!!.navEventSpecs) {
                                        val target = TemplateRenderer.render(navEvent.target, values)
                                        val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                                        intent.putExtra("target", target)
                                        BroadcastManager.getInstance(AppContextHolder.getContext())
                                            .sendBroadcast(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs entries by index. With keys [a, b, c] and images [u1, u2], a maps to u1 and b to u2,
     * while c is skipped for lack of an image. Missing on_tap entries leave onTap null.
     */
    private fun fillSources(keys: List<String>?, images: List<String>?, data: Map<String, Any>) {
        if (keys != null && images != null) {
            val onTaps = data["on_tap"] as List<*>?
            val size: Int = keys.size
            for (i in 0 until size) {
                val listener: Source = Source()
                if (i < images.size) {
                    val type = images[i]
                    listener.image = type
                }
                if (onTaps != null && i < onTaps.size) {
                    listener.onTap = onTaps[i] as Map<String, Any>?
                }
                if (listener.image != null) {
                    sources[keys[i]] = listener
                }
            }
        }
    }

    /**
     * Holds one image URL and its optional tap values; a Source with a null image is never stored.
     */
    inner class Source {
        @JvmField
        var image: String? = null

        @JvmField
        var onTap: Map<String, Any>? = null
    }
}
