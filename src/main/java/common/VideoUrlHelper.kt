package common

/** The url a feed video plays from. */
object VideoUrlHelper {

    /**
     * [url] as it is when it is absolute (http, https, content); a path of the event's node
     * (such as "/files/clip.mp4") gets the node's url in front. Without a selected event the path
     * stays as it is.
     */
    @JvmStatic
    fun getUrlWithPath(url: String): String {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("content://")) return url
        val holder = ServiceLocator.eventHolder()
        if (!holder.hasEvent()) return url
        return holder.event!!.nodeUrl.trimEnd('/') + "/" + url.trimStart('/')
    }
}
