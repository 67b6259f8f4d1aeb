/*
 * Memory cache of LoadResult values keyed by CacheKey, limited by the maxBytes given at
 * construction, overriding BoundedCache's sizing and eviction hooks. Each entry weighs its
 * result's getSize, evicted non-null results go to the removal listener, and trimMemory empties or
 * halves the cache.
 */
package o;

import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TrimmableCachedValue extends BoundedCache implements TrimmableCache {

    private TrimmableCache.ResourceRemovedListener listener;

    @Override
    @Nullable
    public final LoadResult removeResource(@NonNull final CacheKey key) {
        return (LoadResult) super.remove(key);
    }

    @Nullable
    @Override
    public final LoadResult putResource(CacheKey key, LoadResult value) {
        return (LoadResult) super.put(key, value);
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        LoadResult result = (LoadResult)value;

        if (listener != null && result != null) {
            listener.onResourceRemoved(result);
        }
    }

    @Override
    public final int getSize(Object value) {
        LoadResult result = (LoadResult)value;

        if (result == null) {
            return super.getSize(null);
        } else {
            return result.getSize();
        }
    }

    public TrimmableCachedValue(long maxBytes) {
        super(maxBytes);
    }

    @Override
    public final void setResourceRemovedListener(TrimmableCache.ResourceRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void trimMemory(int level) {
        // Levels from TRIM_MEMORY_BACKGROUND up drop everything; TRIM_MEMORY_UI_HIDDEN up to just
        // below it, or exactly RUNNING_CRITICAL, trim to half the maximum, for example 8 MB to 4
        // MB; RUNNING_LOW and RUNNING_MODERATE change nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(this.getMaxSize() / 2);
        }
    }
}
