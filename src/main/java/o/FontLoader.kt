/*
 * Resolves a Typeface from the app resources, using the resource id carried by a FontRequestKey.
 */
package o

import android.content.Context
import android.graphics.Typeface

internal object FontLoader {

    @JvmStatic
    fun load(context: Context, fontRequestKey: FontRequestKey): Typeface {
        return context.resources.getFont(fontRequestKey.resId)
    }
}
