/*
 * Declares request lifecycle callbacks for start, cancel and dispose, plus a NONE instance that
 * ignores all three. ListenerFactory makes one listener per LoadRequest, and DEFAULT is a single
 * shared DefaultListenerFactory. ItemKey and Entry are plain value holders.
 */
package o

interface ImageRequestListener : LoadRequest.Listener {
    companion object {
        @JvmField
        val NONE: ImageRequestListener = object : ImageRequestListener {
            override fun onDispose() {
            }

            override fun onCancel(request: LoadRequest) {
            }

            override fun onStart(request: LoadRequest) {
            }
        }
    }

    override fun onDispose()

    override fun onCancel(request: LoadRequest)

    override fun onStart(request: LoadRequest)

    interface ListenerFactory {
        fun create(request: LoadRequest): ImageRequestListener

        companion object {
            @JvmField
            val DEFAULT: ListenerFactory = DefaultListenerFactory()
        }

        class ItemKey(val key: Int, val objectKey: Any?, val location: Int,
                      val nodes: Int, private val index: Int)
    }

    class Entry(val owner: EntryOwner, val position: Int, var values: ValueSet<Any>?)
}
