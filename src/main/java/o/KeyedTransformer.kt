/*
 * Turns the entries of a mutable KeyedStore into a MappedCounts by running each stored value
 * through the mapper of an EvictionCount while keeping each entry's index and HexInfo. The store
 * is read on every toSize or toMaxSize call, so later changes to its map or counter show up in the
 * next result. Equality and hashing of the transformer, the store and each TaggedKey are all
 * value-based.
 */
package o

/**
 * A [Transformer] implementation that maps the entries of a [KeyedStore] with the mapper of an
 * [EvictionCount].
 */
class KeyedTransformer<T>(private val store: KeyedStore<T>) : Transformer<T> {

    /**
     * KeyedStore to hold a counter and a collection of 'tagged' keys by index.
     */
    class KeyedStore<T> {
        /**
         * Index-to-key map; count keeps these same indices as the keys of its result.
         */
        val values: MutableMap<Int, TaggedKey<T>> = mutableMapOf()
        /**
         * Starts at 300 and is passed unchanged into every MappedCounts built by count.
         */
        var counter = 300

        final override fun equals(other: Any?): Boolean {
            if (other !is KeyedStore<*>) {
                return false
            }
            return counter == other.counter && values == other.values
        }

        final override fun hashCode(): Int {
            // Mixes the counter into the high part, e.g. counter 300 gives 300*961 = 288300 plus
            // the map's hash.
            return counter * 31 * 31 + values.hashCode()
        }
    }

    /**
     * Class for tracking a key value.
     */
    class TaggedKey<T> private constructor(internal val value: T, var info: HexInfo) {

        /**
         * The primary constructor is private, so every new key starts with the default HexInfo;
         * info can be reassigned afterwards.
         */
        constructor(value: T) : this(value, HexInfos.defaultHexInfo())

        final override fun equals(other: Any?): Boolean {
            if (other is TaggedKey<*>) {
                return other.value == value && other.info == info
            }
            return false
        }

        final override fun hashCode(): Int {
            // A null value hashes as 0, so only info tells apart keys whose value is null.
            return (value?.hashCode() ?: 0) * 31 + info.hashCode()
        }
    }

    /**
     * Both conversions build the same MappedCounts through count and differ only in the cast
     * applied to it.
     */
    override fun toSize(eviction: EvictionCount<T, *>) = count(eviction) as SizeOf

    override fun toMaxSize(eviction: EvictionCount<T, *>) = count(eviction) as MaxSize

    final override fun equals(other: Any?): Boolean {
        if (other !is KeyedTransformer<*>) {
            return false
        }
        // Equality follows the store's contents, so two transformers over different but equal
        // stores compare equal.
        return store == other.store
    }

    final override fun hashCode(): Int {
        return store.hashCode()
    }

    private fun <V : Countable> count(count: EvictionCount<T, V>): MappedCounts<V> {
        val map: Map<Int, Pair<V, HexInfo>> = store.values.mapValues {
            // The mapper is fetched and applied once per entry, paired with that entry's current
            // info.
            count.mapper()(it.value.value) to it.value.info
        }

        return MappedCounts(map, store.counter, 0)
    }
}
