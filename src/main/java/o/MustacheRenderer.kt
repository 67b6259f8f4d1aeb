/*
 * Renders Mustache templates against a value and caches each compiled template by its text, so
 * repeated renders skip compiling. Every render entry point funnels into the two-argument render,
 * which returns "" for an empty template or on any failure. renderMap and renderAny walk maps and
 * collections recursively. They render strings and map keys and pass any other value through
 * unchanged.
 */
package shared

import android.text.TextUtils
import com.samskivert.mustache.Mustache
import com.samskivert.mustache.Template as MustacheTemplate
import com.prirero.android.utils.DoNotRenderValues
import com.prirero.android.utils.RenderValues
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

object MustacheRenderer {

    private const val TAG = "MustacheHelper"
    /**
     * 500 is only the initial capacity; nothing here removes entries, so each distinct template
     * text stays cached.
     */
    private val cache: ConcurrentMap<String, MustacheTemplate> = ConcurrentHashMap(500)

    @JvmStatic
    fun render(template: String?, value: Any?): String? {
        // This is an identity check: the sentinel returns the template unrendered, even when the
        // template is null.
        if (value === DoNotRenderValues.INSTANCE) {
            return template
        }

        try {
            if (TextUtils.isEmpty(template)) {
                return ""
            }

            val mustacheTemplate: MustacheTemplate
            if (!cache.containsKey(template)) {
                // defaultValue("") makes unknown variables render as empty text instead of
                // failing.
                mustacheTemplate = Mustache.compiler().defaultValue("").compile(template)
                cache[template!!] = mustacheTemplate
            } else {
                mustacheTemplate = cache[template]!!
            }
            return mustacheTemplate.execute(value)
        } catch (e: Exception) {
            Logger.log(TAG, "Failed to execute template:" + template + " error: " + e.message)
            return ""
        }

    }

    fun render(template: String?): String? {
        return render(template, RenderValues())
    }

    fun render(template: String?, label: String?, value: String?): String? {
        val values = RenderValues()
        // For example, render("Hi {{name}}", "name", "Ann") stores Ann under name and yields "Hi
        // Ann".
        @Suppress("UNCHECKED_CAST") (values as MutableMap<String?, Any?>)[label] = value
        return render(template, values)
    }

    fun render(key: String?, map: Map<String, Any?>, values: RenderValues): String? {
        return render(map[key]?.toString() ?: "", values)
    }

    fun renderMap(map: Map<String, Any?>, value: Any?): Map<String?, Any?> {
        // The LinkedHashMap keeps the input order; if two keys render to the same text, the later
        // entry wins.
        val result: MutableMap<String?, Any?> = LinkedHashMap(map.size)
        for (entry in map.entries) {
            // Both keys and values are rendered.
            val renderedKey = render(entry.key, value)
            result[renderedKey] = renderAny(entry.value, value)
        }
        return result
    }

    private fun renderAny(item: Any?, context: Any?): Any? {
        /*
         * For nested types call the methods renderMap or renderCollection.
         * Strings and null are rendered as strings; any other value is returned unchanged.
         */
        return when (item) {
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                renderMap(item as Map<String, Any?>, context)
            }
            is Collection<*> -> {
                renderCollection(item, context)
            }
            is String, null -> {
                // A null item becomes the text "null" through toString and renders to itself.
                render(item.toString(), context)
            }
            else -> {
                item
            }
        }
    }

    private fun renderCollection(collection: Collection<*>, context: Any?): Any {
        val result: MutableList<Any?> = ArrayList(collection.size)
        for (item in collection) {
            result.add(renderAny(item, context))
        }
        return result
    }
}
