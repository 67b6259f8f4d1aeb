/*
 * On dispose, detaches the host's controller and listener by setting both to null.
 */
package o

class ResourceSentCleanup(private val fragmentNative: ControllerHost) : CleanupHandle {

    override fun dispose() {
        fragmentNative.setController(null)
        fragmentNative.setListener(null)
    }
}
