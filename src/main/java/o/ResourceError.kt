/*
 * A ResourceState that returns the exception it was built with from error().
 */
package o

class ResourceError(
    private val exception: ResourceCreationException
) : ResourceState() {

    override fun error(): ResourceCreationException {
        return exception
    }
}
