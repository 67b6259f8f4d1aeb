/*
 * Singleton marker object whose toString returns a fixed dotted class-style name.
 */
package o

object NullRequestData {
    override fun toString() = "coil.request.NullRequestData"
}
