package com.prirero.android.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import shared.logException
import java.io.File
import java.util.concurrent.Executors

/**
 * Shares content with other apps through the system chooser (the `shareexternal` function and the
 * notes screen). The shared map holds a "title" and a "data" list of items, each with "type"
 * ("text" or "image"), "mime_type" and "content" (the text, or the image's URL).
 */
class ShareHelper {

    /** Shares the texts and images that [params] lists. */
    fun share(fragment: Fragment, params: Map<*, *>) {
        val context = fragment.requireContext().applicationContext
        val title = params["title"] as? String
        val items = (params["data"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        // Images are downloaded first, so the whole share runs off the main thread.
        executor.execute {
            try {
                val texts = ArrayList<String>()
                val images = ArrayList<Uri>()
                items.forEachIndexed { index, item ->
                    val content = item["content"] as? String ?: return@forEachIndexed
                    if (item["type"] == "image") {
                        localImage(context, content, "shared_image_$index.jpg")?.let { images.add(it) }
                    } else if (content.isNotEmpty()) {
                        texts.add(content)
                    }
                }
                val intent = when {
                    images.size > 1 -> Intent(Intent.ACTION_SEND_MULTIPLE)
                        .setType("image/*")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, images)
                    images.size == 1 -> Intent(Intent.ACTION_SEND)
                        .setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, images[0])
                    else -> Intent(Intent.ACTION_SEND).setType("text/plain")
                }
                if (texts.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, texts.joinToString("\n"))
                if (title != null) intent.putExtra(Intent.EXTRA_SUBJECT, title)
                startChooser(fragment, intent, title)
            } catch (e: Exception) {
                logException(e)
            }
        }
    }

    /** Shares the notes' texts and photos (same shape as [share]). */
    fun shareNotes(fragment: Fragment, items: Map<String, Any>) = share(fragment, items)

    /** Shares one image, saved as [imageName] in the app's cache. */
    fun shareImage(fragment: Fragment, url: String?, imageName: String) {
        val context = fragment.requireContext().applicationContext
        executor.execute {
            try {
                val uri = localImage(context, url ?: return@execute, imageName) ?: return@execute
                val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                startChooser(fragment, intent, null)
            } catch (e: Exception) {
                logException(e)
            }
        }
    }

    /** A content URI the chooser's app may read: local content as is, other images copied to the cache. */
    private fun localImage(context: Context, url: String, name: String): Uri? {
        if (url.startsWith("content://")) return Uri.parse(url)
        val source = if (url.startsWith("/")) File(url)
        else Glide.with(context).asFile().load(url).submit().get()
        val target = File(File(context.cacheDir, "shared"), name)
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
        return FileProvider.getUriForFile(context, AUTHORITY, target)
    }

    private fun startChooser(fragment: Fragment, intent: Intent, title: String?) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.activity?.runOnUiThread {
            if (fragment.isAdded) fragment.startActivity(Intent.createChooser(intent, title))
        }
    }

    companion object {
        private const val AUTHORITY = "com.prirero.sanofi17.fileprovider"
        private val executor = Executors.newSingleThreadExecutor()
    }
}
