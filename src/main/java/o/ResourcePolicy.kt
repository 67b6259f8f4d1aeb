/*
 * Sealed base for policies that report availability and whether a Size is allowed.
 */
package o

sealed class ResourcePolicy {
    abstract fun allows(size: Size): Boolean

    abstract fun isAvailable(): Boolean
}
