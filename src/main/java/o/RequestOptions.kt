/*
 * Holds a set of nullable image-request settings and gives them value semantics. These cover Coil
 * scale, precision and cache policies, several coroutine dispatchers, and bitmap options. equals
 * and hashCode read the same fifteen fields in the same order, so instances built from equal
 * arguments compare equal and hash alike.
 */
package o

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale
import kotlinx.coroutines.CoroutineDispatcher

class RequestOptions(
    @JvmField internal val lifecycle: Lifecycle?,
    @JvmField val liveData: LiveDataSource?,
    @JvmField val scale: Scale?,
    @JvmField internal val dispatcher: CoroutineDispatcher?,
    @JvmField internal val decodeDispatcher: CoroutineDispatcher?,
    @JvmField internal val fetchDispatcher: CoroutineDispatcher?,
    @JvmField internal val transformDispatcher: CoroutineDispatcher?,
    @JvmField internal val sizeResolver: SizeResolvers.Resolver?,
    @JvmField val precision: Precision?,
    @JvmField internal val bitmapConfig: Bitmap.Config?,
    @JvmField internal val allowConversion: Boolean?,
    @JvmField internal val allowRgb565: Boolean?,
    @JvmField internal val memoryCachePolicy: CachePolicy?,
    @JvmField internal val diskCachePolicy: CachePolicy?,
    @JvmField internal val networkCachePolicy: CachePolicy?
) {
    override fun equals(other: Any?): Boolean {
        // An identity match skips the fifteen field comparisons.
        if (this === other) {
            return true
        }
        // Rejects null and any object of another type.
        if (other !is RequestOptions) {
            return false
        }
        // Each == is null-safe, so two null fields count as equal, while a null and a non-null
        // field differ.
        return lifecycle == other.lifecycle &&
            liveData == other.liveData &&
            scale == other.scale &&
            dispatcher == other.dispatcher &&
            decodeDispatcher == other.decodeDispatcher &&
            fetchDispatcher == other.fetchDispatcher &&
            transformDispatcher == other.transformDispatcher &&
            sizeResolver == other.sizeResolver &&
            precision == other.precision &&
            bitmapConfig == other.bitmapConfig &&
            allowConversion == other.allowConversion &&
            allowRgb565 == other.allowRgb565 &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        // A null field adds 0, which keeps hashCode consistent with equals treating two nulls as
        // equal.
        var result = lifecycle?.hashCode() ?: 0
        // Example: if lifecycle hashes to 5 and liveData is null, this gives 5*31+0=155, and each
        // later line multiplies by 31 again. Int overflow wraps silently.
        result = result * 31 + (liveData?.hashCode() ?: 0)
        result = result * 31 + (scale?.hashCode() ?: 0)
        result = result * 31 + (dispatcher?.hashCode() ?: 0)
        result = result * 31 + (decodeDispatcher?.hashCode() ?: 0)
        result = result * 31 + (fetchDispatcher?.hashCode() ?: 0)
        result = result * 31 + (transformDispatcher?.hashCode() ?: 0)
        result = result * 31 + (sizeResolver?.hashCode() ?: 0)
        result = result * 31 + (precision?.hashCode() ?: 0)
        result = result * 31 + (bitmapConfig?.hashCode() ?: 0)
        result = result * 31 + (allowConversion?.hashCode() ?: 0)
        result = result * 31 + (allowRgb565?.hashCode() ?: 0)
        result = result * 31 + (memoryCachePolicy?.hashCode() ?: 0)
        result = result * 31 + (diskCachePolicy?.hashCode() ?: 0)
        result = result * 31 + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
