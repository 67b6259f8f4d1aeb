/*
 * Callback for load results that also chooses a Glide EncodeStrategy for a given Config.
 */
package o;

import com.bumptech.glide.load.EncodeStrategy;

public interface Loader<T> extends Callback<LoadResult<T>> {
    EncodeStrategy getEncodeStrategy(Config config);
}
