/*
 * Lets Coil load images from local files: the nested factory wraps each File in a FileFetcher, and
 * its fetch returns a disk source for that path, read through the system file system.
 */
package app

import android.webkit.MimeTypeMap
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import java.io.File
import okio.FileSystem
import okio.Path.Companion.toPath

/**
 * A [Fetcher] that fetches an image from an [File].
 */
class FileFetcher(private val file: File) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // The MIME type is looked up from the file extension only, so an unknown extension gives
        // null.
        return SourceResult(
            source = ImageSource(file.toString().toPath(false), FileSystem.SYSTEM),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, options: Options, imageLoader: ImageLoader): Fetcher = FileFetcher(data)
    }
}
