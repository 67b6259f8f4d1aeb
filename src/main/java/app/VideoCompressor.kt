/*
 * Halves the requested dimensions and converts the video through the shared VideoConverter, then
 * returns the converter's output file. For example, 1920×1080 is converted at 960×540. Both
 * results of the conversion only log; the output file is returned either way.
 */
package app

import android.content.Context
import android.net.Uri

import java.io.File
import java.net.URISyntaxException

internal object VideoCompressor {
    @JvmStatic
    fun compressVideo(context: Context, videoTrimResultUri: Uri, filePath: String, fileName: String, width: Int, height: Int): File? {
        var file: File? = null
        try {
            if (VideoConverter.getInstance().convertVideo(
                    context,
                    videoTrimResultUri,
                    null,
                    File(filePath),
                    fileName,
                    width / 2,
                    height / 2,
                    0
                )) {
                log("Video Conversion Complete")
            } else {
                log("Video conversion in progress")
            }
            // This is returned whether convertVideo reported true or false.
            return VideoConverter.outputFile
        } catch (e: URISyntaxException) {
            e.logError()
        }

        // Reached only after a URISyntaxException, and file is never reassigned, so this returns
        // null.
        return file
    }

}
