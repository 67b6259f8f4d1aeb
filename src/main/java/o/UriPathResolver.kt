/*
 * Turns Android document, content and file URIs into filesystem-style paths, and works out file
 * extensions and MIME types. getPath chooses a branch by document provider authority, rewriting
 * each document URI into a query whose _data column is read by queryDataColumn. Other content URIs
 * are queried directly, with a last-path-segment fallback for the Google Photos authorities. File
 * URIs return their own path. Cases that match no branch return an empty string rather than null.
 */
package o

import common.PrireRoApplication

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.util.Locale

object UriPathResolver {

    fun getPath(
        context: Context,
        uri: Uri,
    ): String {
        // These stay null on the plain content branch, so that query matches on the URI alone.
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // A local copy that can be replaced, since the downloads branch rewrites the URI before
        // querying.
        var uri: Uri? = uri
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri?.getAuthority()) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:DCIM/a.jpg" splits into the volume "primary" and
                // the relative path "DCIM/a.jpg".
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                // Only the primary volume maps to a path, under the shared storage root
                // directory; other volumes give an empty string.
                return if (type.equals("primary", ignoreCase = true)) {
                    "${Environment.getExternalStorageDirectory()}/${split[1]}"
                } else ""
            } else if ("com.android.providers.downloads.documents" == uri?.getAuthority()) {
                val id = DocumentsContract.getDocumentId(uri)
                uri = Uri.parse("content://downloads/public_downloads")
                uri = ContentUris.withAppendedId(uri, id.toLong())
                return queryDataColumn(context, uri, null, null)
            } else if ("com.android.providers.media.documents" == uri?.getAuthority()) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // Types other than image, video and audio fall back to Uri.EMPTY, which is still
                // passed to the query.
                contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> Uri.EMPTY
                }
                selection = "_id=?"
                // The part after the colon becomes the _id to match, so "image:17" selects the
                // image row with _id 17.
                selectionArgs = arrayOf(split[1])
                return queryDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else {
            if ("content".equals(uri?.getScheme(), ignoreCase = true)) {
                val pathFromContent = queryDataColumn(context, uri, selection, selectionArgs)
                // A non-empty _data value is returned at once; only an empty result goes on to the
                // Photos check.
                if (pathFromContent.isNotEmpty()) return pathFromContent
                val authority = uri?.getAuthority()
                if (authority != null && (authority == "com.google.android.apps.photos.content" || authority == "com.google.android.apps.photos.contentprovider")) {
                    // For these authorities the last path segment itself is returned as the
                    // result.
                    val lastSegment = uri?.getLastPathSegment() ?: return ""
                    return lastSegment
                }
            } else if ("file".equals(uri?.getScheme(), ignoreCase = true)) {
                val pathFromFile = uri?.getPath() ?: return ""
                return pathFromFile
            }
        }
        return ""
    }

    private fun queryDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): String {
        var cursor: Cursor? = null
        try {
            val columns = arrayOf("_data")
            // Only the _data column is requested; a null uri makes the !! throw.
            cursor = context.contentResolver.query(uri!!, columns, selection, selectionArgs, null)
            // A null cursor or a cursor with no rows gives an empty string.
            if (cursor == null || !cursor.moveToFirst()) {
                return ""
            }
            // Reads _data from the first row only; getColumnIndexOrThrow throws if the provider
            // lacks that column.
            val pathFromFile: String = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
            return pathFromFile
        } finally {
            // Closes the cursor on every exit, including the early empty return and thrown
            // exceptions.
            cursor?.close()
        }
    }

    @JvmStatic
    fun getExtension(path: String): String {
        // The extension keeps its dot: "b.JPG" gives ".JPG", and a path without a dot gives "".
        val dot = path.lastIndexOf(".")
        var extension = ""
        if (dot >= 0) {
            extension = path.substring(dot)
        }
        return extension
    }

    fun getMimeType(uri: Uri): String? {
        val mimeType: String?
        if ("content" == uri.scheme) {
            val cr = PrireRoApplication.getContext().contentResolver

            mimeType = cr.getType(uri)
        } else {
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            // The extension is lowercased before lookup; an unknown extension gives null.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(
                    Locale.getDefault()
                )
            )
        }
        return mimeType
    }
}
