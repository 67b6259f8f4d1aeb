/*
 * Maps a URI with no scheme or the file scheme to a File, but only for an absolute path where
 * UriUtils.firstPathSegment is non-null. Excluded URIs give null.
 */
package o

import android.net.Uri
import java.io.File

class LocalFileUriResolver : UriResolver<Uri, File?> {

    override fun resolve(input: Uri, callback: ZoomableState): File? {
        return when {
            UriUtils.isExcludedUri(input) -> null
            input.scheme != null && input.scheme != "file" -> null
            input.path.isNullOrEmpty() || !input.path!!.startsWith('/') || UriUtils.firstPathSegment(
                input
            ) == null -> null

            else ->  File(if (input.scheme != null) input.path!! else input.toString())
        }
    }

}
