/*
 * Turns an integer resource id into an android.resource URI under the callback context's package,
 * returning null when the id has no resource entry.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.net.Uri

class ResourceIdConverter : ValueConverter {
    override fun convert(value: Any?, callback: ContinuationCallback): Any? {
        val resource = (value as Number).toInt()
        if (!isResourceValid(resource, callback.context)) return null
        return Uri.parse("android.resource://" + callback.context.packageName + '/' + resource)
    }

    /**
     * An unknown id makes getResourceEntryName throw NotFoundException, which is mapped to false.
     */
    private fun isResourceValid(resource: Int, context: Context) = try {
        context.resources.getResourceEntryName(resource) != null
    } catch (e: Resources.NotFoundException) {
        false
    }
}
