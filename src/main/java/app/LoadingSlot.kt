package app

/**
 * Nothing here ties isLoaded to loadedCount or totalCount; each subclass computes them
 * independently.
 */
abstract class LoadingSlot {
    /** The placeholder for the slot. */
    abstract val placeholder: Placeholder
    abstract val totalCount: Int
    abstract val loadedCount: Int
    /** Whether the slot is fully loaded. */
    abstract val isLoaded: Boolean
    /** The current index of the slot. */
    abstract val currentIndex: Int
    /** Whether the placeholder is shown for the slot. */
    abstract val isPlaceholderShown: Boolean
    /** Returns the index of the item at the given offset. */
    abstract fun getIndexAt(offset: Int): Int

    abstract fun findIndex(value: Float, indexValues: ValueRange<Float>, defaultValue: Float): Int
}
