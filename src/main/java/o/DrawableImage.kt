/*
 * Image exposing a nullable Drawable, with an Int-keyed cache of CacheEntry values.
 */
package o

import android.graphics.drawable.Drawable

public interface DrawableImage : Image {
    public fun drawable(): Drawable?

    public class Cache {
        @JvmField
        public val entries: MutableMap<Int, CacheEntry> = mutableMapOf()
    }
}
