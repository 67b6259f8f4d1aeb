package app

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import java.io.File

/**
 * A [Fetcher] that fetches an image from an [File].
 */
class FileFetcher(private val file: File) : Fetcher {
    override suspend fun fetch(): FetchResult {
        // MIME type comes only from the file extension; an unknown or missing extension gives
        // null.
        return SourceResult(
            source = FileImageSource(FilePaths.parse(file.toString(), false), FileSystem.DEFAULT, null, null, null),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK,
        )
    }

    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, options: Options): Fetcher = FileFetcher(data)
    }
}
