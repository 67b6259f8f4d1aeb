/*
 * Load result that compares state and name by value but source by reference. Its hash mixes all
 * three with factor 31 and counts a null name as 0.
 */
package o

import coil.decode.DataSource

class SourceLoadResult(@JvmField val state: LoadSource, private val name: String?, @JvmField val source: DataSource) : LoadResult(0.toByte()) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other is SourceLoadResult) {
                val adapter = other
                // Identical sources hash equally, so equal results always share a hash code.
                if (this.state == adapter.state && this.name == adapter.name && this.source === adapter.source) {
                    return true
                }
            }

            false
        }
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        return result
    }

}
