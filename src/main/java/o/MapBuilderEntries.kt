/*
 * Exposes a MapBuilder's entries as a set that reads, iterates, removes and clears through the
 * builder, so changes show up directly in the map.
 */
package o

/**
 * Entry set view of a [MapBuilder]; adding entries is not supported.
 */
internal class MapBuilderEntries<K, V>(
    private val builder: MapBuilder<K, V>
) : AbstractEntrySet<MutableMap.MutableEntry<K, V>>() {

    override val size: Int
        get() = builder.size

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return MapBuilderEntriesIterator<K, V>(builder) as MutableIterator<MutableMap.MutableEntry<K, V>>
    }

    override fun removeEntry(entry: MutableMap.MutableEntry<K, V>): Boolean {
        return builder.remove(entry.key, entry.value)
    }

    override fun containsEntry(entry: MutableMap.MutableEntry<K, V>): Boolean {
        val currentValue = builder.get(entry.key)
        // A null from get is ambiguous: for the map {a=null}, the entry (a, null) is found through
        // containsKey, while (b, null) is not.
        return if (currentValue != null) {
            currentValue == entry.value
        } else {
            entry.value == null && builder.containsKey(entry.key)
        }
    }
}
