/*
 * A three-argument composable lambda that ignores its segment and change flags. Between a keyed
 * call on the composer and a closing call, it builds a value from two zero floats, null and the
 * mask 7, and returns it.
 */
package o

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

object DefaultOverlapLambda : Lambda<setPreventCornerOverlap>(3), Function3<evictAll.read, `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, Int, setPreventCornerOverlap> {
    override operator fun invoke(segment: evictAll.read, composer: `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`, changed: Int): setPreventCornerOverlap {
        composer.write(-251233035)
        val overlap = `MediaBrowserCompat$CustomActionResultReceiver`.write(0.0f,

                0.0f, null, 7)
        // Closing call that matches the keyed call made at the start; the two must stay paired.
        composer.`MediaBrowserCompat$CustomActionResultReceiver`()
        return overlap
    }
}
