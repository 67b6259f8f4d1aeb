/*
 * Rewrites an android.resource URI of the form authority/type/name into authority/id by looking
 * the name up in that package's resources. Other schemes, a blank authority or any other path
 * shape give null.
 */
package o

import android.net.Uri

class AndroidResourceUriResolver : UriResolver<Uri, Uri?> {

    override fun resolve(input: Uri, callback: ZoomableState): Uri? {
        return if (input.scheme != "android.resource") {
            null
        } else if (input.authority.isNullOrBlank() || input.pathSegments.size != 2) {
            null
        } else {
            val authority = input.authority ?: ""
            val resources = callback.context.packageManager.getResourcesForApplication(authority)
            val resourceType = input.pathSegments[0]
            val resourceId = resources.getIdentifier(input.pathSegments[1], resourceType, authority)
            // getIdentifier returns 0 when nothing matches, so an unknown name throws instead of
            // returning null.
            if (resourceId == 0) throw IllegalStateException("Invalid android.resource URI: $input")

            Uri.parse("android.resource://$authority/$resourceId")
        }
    }

}
