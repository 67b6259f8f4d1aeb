/*
 * Turns a Uri into a string key. For android.resource URIs, the key also holds the current
 * configuration's describe() text, so keys differ across configurations.
 */
package o

import android.content.ContentResolver
import android.net.Uri

class AndroidUriFormatter : UriFormatter {

    override fun format(
        resourceId: Any,
        context: ContextHolder
    ): String {
        // Passing anything other than a Uri fails this cast.
        val uri = resourceId as Uri
        return when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> buildString {
                append(uri)
                append('-')
                append(context.context.resources.configuration.describe())
            }

            else -> resourceId.toString()
        }
    }
}
