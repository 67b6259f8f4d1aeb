/*
 * Rewrites relative node URLs using the current event held by ServiceLocator. Absolute http or
 * https URLs pass through unchanged, and so does any URL when no event is held. A relative path is
 * split into a workflow id and a file name. These go, with the event's nodeUrl and eid, to a
 * static method of a reflectively resolved class, and whether the file is index.m3u8 picks which
 * method is called.
 */
package o

import o.ReflectionCache as ClassResolver
import common.ServiceLocator



import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration

class UrlResolver {
    companion object {
        @JvmStatic
        fun resolveUrl(url: String): String {
            var nodeUrl = url
            val repository: core.EventHolder = ServiceLocator.eventHolder()
            val rootCustomEvent = repository.event ?: return nodeUrl
            if (!nodeUrl.startsWith("https://") && !nodeUrl.startsWith("http://")) {
                // For "wf1/seg/index.m3u8" this gives workflowId "wf1" and file "index.m3u8"; a
                // path without slashes yields the whole string for both.
                val path = nodeUrl.split("/")
                val workflowId = path.firstOrNull() ?: ""
                val file = path.lastOrNull() ?: ""
                // The URL builder class is resolved at runtime and invoked reflectively
                nodeUrl = if (file == "index.m3u8") {
                    try {
                        (ClassResolver.resolve(
                            ViewConfiguration.getKeyRepeatTimeout() shr 16,
                            TextUtils.indexOf("", "", 0, 0) + 32,
                            (1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar()
                        ) as Class<*>)
                            .getMethod("write", String::class.java, String::class.java, String::class.java)
                            .invoke(null, rootCustomEvent.nodeUrl, rootCustomEvent.eid, workflowId) as String
                    } catch (e: Throwable) {
                        // Method.invoke wraps the called method's exception, so its cause is
                        // rethrown to give callers the original error.
                        throw e.cause ?: e
                    }
                } else {
                    try {
                        (ClassResolver.resolve(
                            (Process.getThreadPriority(0) + 20) shr 6,
                            31 - Process.getGidForName(""),
                            TextUtils.getCapsMode("", 0, 0).toChar()
                        ) as Class<*>)
                            .getMethod(
                                "AudioAttributesCompatParcelizer",
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java
                            )
                            .invoke(null, rootCustomEvent.nodeUrl, rootCustomEvent.eid, workflowId, file) as String
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            return nodeUrl
        }
    }
}
