package o

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.exifinterface.media.ExifInterface

import com.google.android.gms.common.util.IOUtils
import com.prirero.android.exception.BitmapDecoderException

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

import timber.log.Timber
import common.PrireRoApplication as AppContextHolder
import androidx.compose.ui.Modifier as ModifierChain

/**
 * Bitmap helpers: JPEG streams, drawables to bitmaps, view captures, loading a picked image scaled
 * and rotated by its Exif orientation, and saving a stream to the cache.
 */
class CaptureBitmapHelper {

    companion object {
        @JvmStatic
        fun toJpegStream(bitmap: Bitmap): ByteArrayOutputStream {
            return ByteArrayOutputStream().also {
                // Fixed JPEG quality of 60.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it)
            }
        }

        /**
         * Mapping of [Drawable] to [android.graphics.Bitmap]
         *
         * @param drawable [Drawable] to be transformed
         * @return [android.graphics.Bitmap] or null
         */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable?): android.graphics.Bitmap? {
            // A null drawable yields null.
            var bitmap: Bitmap? = null
            drawable?.run {
                if (this is BitmapDrawable) {
                    if (this.bitmap != null) {
                        // The drawable's own bitmap is returned, not a new one.
                        return this.bitmap
                    }
                }

                // Drawables without an intrinsic size are drawn into a 1x1 bitmap.
                bitmap = if (intrinsicWidth <= 0 || intrinsicHeight <= 0)
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                else
                    Bitmap.createBitmap(
                        intrinsicWidth,
                        intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )

                val canvas = bitmap?.let {
                    Canvas(it)
                }

                if (canvas != null) {
                    // The drawable is stretched to the full bitmap, so a drawable with no
                    // intrinsic size is squeezed into one pixel. Its bounds stay changed
                    // afterwards.
                    setBounds(0, 0, canvas.width, canvas.height)
                    draw(canvas)
                }
            }

            return bitmap
        }

        /**
         * Performs [View.setDrawingCacheEnabled] for the root view and saves the result into
         * Bitmap.
         *
         * @param view the view to capture.
         * @return device's screen shoot [Bitmap].
         */
        @JvmStatic
        fun captureView(view: View): Bitmap {
            val rootView: View = view.rootView
            rootView.isDrawingCacheEnabled = true
            // The copy is taken before the cache is turned off, because turning it off can release
            // the cache bitmap.
            val bitmap = Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false

            return bitmap
        }

        /**
         * Loads an image by given [Uri], scales it and rotates it by its Exif orientation.
         * @param contentResolver the instance of [ContentResolver] used to decode the image
         * @param imageUri [Uri] of the image
         * @param isSquare not used
         * @return instance of [Bitmap]
         * @throws [BitmapDecoderException] if the file cannot be decoded.
         */
        @JvmStatic
        @Throws(BitmapDecoderException::class)
        fun loadBitmap(contentResolver: ContentResolver, imageUri: Uri, isSquare: Boolean): Bitmap {
            // Fails before any decoding is tried.
            if (imageUri.path == null) {
                throw NullPointerException("URI Path should not be null")
            }
            var bitmap: Bitmap? = null
            try {
                // ImageDecoder is available from Android P; older versions go through MediaStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(contentResolver, imageUri)
                    bitmap = ImageDecoder.decodeBitmap(source)
                } else {
                    bitmap =
                        MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                }

            } catch (e: IOException) {
                // Decode errors are only logged here; the null check below turns them into
                // BitmapDecoderException.
                Timber.e(e)
            }

            if (bitmap == null) {
                throw BitmapDecoderException(imageUri.toString())
            }

            val m = Matrix()
            // Rotation is applied after scaling, so the returned bitmap keeps 1200 px on its
            // longer side; for 90 or 270 degrees width and height swap.
            m.preRotate(getExifRotation(imageUri).toFloat())
            val sizedOriginalImage = scaleBitmap(bitmap)
            bitmap = Bitmap.createBitmap(
                sizedOriginalImage, 0, 0,
                sizedOriginalImage.width, sizedOriginalImage.height, m, false
            )
            return bitmap
        }

        /**
         * Rotation of the image in degrees, taken from its Exif data or else from the
         * orientation column of the content provider.
         * @param imageUri the image to inspect
         * @return the rotation, 0 if none is found
         */
        private fun getExifRotation(imageUri: Uri): Int {
            var rotate = 0
            try {
                // The stream is opened twice because exifRotation closes the stream it reads. A
                // result of -1 means no Exif orientation, so the orientation column of the content
                // provider is used instead. A read error gives 0 and is returned as is.
                if (exifRotation(AppContextHolder.getContext().contentResolver.openInputStream(imageUri)) >= 0) {
                    return exifRotation(AppContextHolder.getContext().contentResolver.openInputStream(imageUri))
                }
                val context = AppContextHolder.getContext()
                val projection = arrayOf("_data", "orientation")
                val cursor =
                    context.contentResolver.query(imageUri, projection, null, null, null)
                if (cursor != null) {
                    val index = cursor.getColumnIndex(projection[1])
                    if (cursor.moveToFirst() && index >= 0) {
                        rotate = cursor.getInt(index)
                    }
                }
            } catch (ignored: FileNotFoundException) { }

            return rotate
        }

        /**
         * Reads the Exif orientation of [inp] and closes it.
         *
         * @param inp the image stream
         * @return the rotation in degrees, -1 if no orientation is set, 0 on read errors
         */
        private fun exifRotation(inp: InputStream?): Int {
            var rotate =
                0
            try {
                val exif =
                    ExifInterface(inp ?: return 0)
                val orientation =
                    exif.getAttributeInt("Orientation", 0)

                // 0 is the default for a missing Orientation tag; it is reported as -1 so the
                // caller can fall back.
                if (orientation == 0) {
                    return -1
                }

                // Exif orientations 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value,
                // including the mirrored ones, gives 0.
                when (orientation) {
                    6 -> rotate = 90
                    3 -> rotate = 180
                    8 -> rotate = 270
                }
            } catch (e: IOException) {
            } finally {
                // The stream is closed on every path, including read errors.
                try {
                    inp?.close()
                } catch (ignored: IOException) { }
            }
            return rotate
        }

        /**
         * Performs [android.os.Environment.getExternalStorageState] to check if external storage is mounted and
         * saves file to external cache dir or to internal cache dir if external isn't mounted
         *
         * @param inputStream [ByteArrayInputStream] to save as file
         * @param dir [String] name handed to the file writer
         * @throws IllegalArgumentException
         * @return [String] absolute path of saved file.
         */
        @JvmStatic
        fun saveToCache(
            inputStream: ByteArrayInputStream,
            dir: String
        ): String {
            return try {
                val context = AppContextHolder.getContext()

                val cacheDir = if (android.os.Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    context.externalCacheDir
                } else {
                    context.cacheDir
                }

                val file =
                    File(cacheDir, dir).also { out -> out.outputStream().use { inputStream.copyTo(it) } }

                file.absolutePath
            } catch (e: Exception) {
                val message = "Unable to send image $dir"
                Timber.e(e, message)
                throw IllegalArgumentException(message, e)
            } finally {
                // The input stream is closed whether or not saving succeeded.
                IOUtils.closeQuietly(inputStream)
            }
        }

        /**
         * Scales [bitmap] so that its longer side is 1200 px, keeping the aspect ratio.
         */
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap?): Bitmap {
            if (bitmap == null) {
                throw NullPointerException("Bitmap to scale is NULL!")
            }
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height
            // Example: 4000x3000 gives a ratio of 1.333 and a result of 1200x900. 3000x4000 gives
            // 0.75 and a result of 900x1200. A square image becomes 1200x1200.
            val aspectRatio = originalWidth.toDouble() / originalHeight
            var width = 1200
            var height = 1200

            if (originalHeight > originalWidth) {
                width = (width * aspectRatio).toInt()
            } else {
                height = (height / aspectRatio).toInt()
            }
            // Smaller images are scaled up too. The result is truncated by toInt and not filtered.
            return Bitmap.createScaledBitmap(bitmap, width, height, false)
        }

        /** Draws [onDrawCallback] behind an empty layout (Compose's Canvas). */
        @JvmStatic
        @Composable
        fun SelectionContent(modifier: ModifierChain, onDrawCallback: DrawScope.() -> Unit) {
            Canvas(modifier, onDrawCallback)
        }
    }
}
