/*
 * Turns an asset Uri into a fetch result. The Factory accepts only Uris whose isAsset is true.
 * fetch opens the asset by path, wraps its stream with the cache directory and path metadata, and
 * guesses a MIME type from the path.
 */
package o

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.decode.DataSource

/**
 * Fetches [Uri]s that point into the app's assets.
 */
class AssetUriFetcher(
    private val uri: Uri,
    private val context: ContinuationCallback,
) : SourceFetcher {

    override suspend fun fetch(): FetchResult {
        // The first segment is dropped, so segments [x, img, a.png] give the asset path
        // "img/a.png".
        val path = uri.pathSegments.drop(1).joinToString("/")
        val source = BufferedInputSource(context.context.assets.open(path).asSource())
        return FetchState(
            StreamImageSource(source, context.context.cacheDirectory(), AssetPathMetadata(path)),
            MimeTypeMap.getSingleton().mimeTypeFromPath(path),
            DataSource.DISK,
        )
    }

    class Factory : SourceFetcher.Factory<Uri> {

        override fun create(data: Uri, options: ContinuationCallback): SourceFetcher? {
            if (!data.isAsset) return null
            return AssetUriFetcher(data, options)
        }
    }
}
