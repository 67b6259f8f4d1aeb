package o

import android.graphics.Rect

/**
 * Supplies bounds as a [Rect].
 */
interface BoundsProvider {

    fun getBounds(): Rect

}
