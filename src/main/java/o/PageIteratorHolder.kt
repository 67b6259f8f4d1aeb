package o

class PageIteratorHolder {
    /**
     * Subclasses supply only nextInt(); next() forwards to it and removal always throws.
     */
    abstract class IntValueIterator : MutableIterator<Int> {

        /** Returns the next `Int` in the iteration. */
        abstract fun nextInt(): Int

        override fun next(): Int = nextInt()

        /** Throws [UnsupportedOperationException] as removal is not supported. */
        override fun remove() {
            throw UnsupportedOperationException("remove")
        }
    }
    val iterator = IterationState()
}
