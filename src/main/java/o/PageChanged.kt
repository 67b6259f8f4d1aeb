/*
 * A PagerEvent carrying a page index, equal to another PageChanged exactly when the indices match.
 */
package o

class PageChanged(val index: Int) : PagerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageChanged) return false

        return index == other.index
    }

    override fun hashCode(): Int {
        // The index doubles as the hash, matching equals.
        return index
    }

    override fun toString(): String {
        return "PageChanged(index=$index)"
    }
}
