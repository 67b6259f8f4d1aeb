package o

import java.util.ConcurrentModificationException

/**
 * Entries are kept sorted by key hash in hashes. keyValues stores each key at 2i and its value at
 * 2i+1.
 */
class SmallMap<K, V> private constructor(capacity: Int) {
    private var hashes = CompositionLocalProviderHelper.emptyHashes
    private var keyValues = CompositionLocalProviderHelper.emptyValues
    private var size = 0

    constructor() : this(0)

    /**
     * Returns the entry index, or a negative value whose inverse is the slot where an entry with
     * this hash belongs. Equal hashes sit next to each other, so neighbours on both sides are
     * scanned.
     */
    private fun findKey(key: Any, hash: Int): Int {
        val N = size
        if (N == 0) return -1
        var index = CompositionLocalProviderHelper.binarySearch(hashes, N, hash)

        // if the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // if the key is at the returned index, return that index.
        if (key == keyValues[index shl 1]) {
            return index
        }

        // search for the correct index from here, first among higher indices with the same hash.
        var end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == keyValues[end shl 1]) return end
            end++
        }

        // if the key wasn't found at a higher index, check lower indices with the same hash.
        var start = index - 1
        while (start >= 0 && hashes[start] == hash) {
            if (key == keyValues[start shl 1]) return start
            start--
        }

        // When the key is not found, the new entry goes after the last entry sharing this hash.
        return end.inv()
    }

    /**
     * Null keys are stored under hash 0, the same hash put uses for them.
     */
    private fun findNullKey(): Int {
        val N = size
        if (N == 0) return -1
        var index = CompositionLocalProviderHelper.binarySearch(hashes, N, 0)

        // if the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // if the key is at the returned index, return that index.
        if (null == keyValues[index shl 1]) {
            return index
        }

        // search for the correct index from here, first among higher indices with the same hash.
        var end = index + 1
        while (end < N && hashes[end] == 0) {
            if (null == keyValues[end shl 1]) return end
            end++
        }

        // if the key wasn't found at a higher index, check lower indices with the same hash.
        var start = index - 1
        while (start >= 0 && hashes[start] == 0) {
            if (null == keyValues[start shl 1]) return start
            start--
        }

        return end.inv()
    }

    operator fun get(key: K): V? {
        // Needs a non-null key; `!!` throws on null.
        val index = findKey(key!!, key.hashCode())
        @Suppress("UNCHECKED_CAST")
        return if (index >= 0) {
            keyValues[(index shl 1) + 1] as V
        } else {
            null
        }
    }

    fun put(key: K?, value: V?): V? {
        val oldSize = size
        val hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = findNullKey()
        } else {
            hash = key.hashCode()
            index = findKey(key, hash)
        }
        // For an existing key the value is replaced in place and the previous one returned. size
        // does not change.
        if (index >= 0) {
            @Suppress("UNCHECKED_CAST")
            return (keyValues[(index shl 1) + 1] as? V).also {
                keyValues[(index shl 1) + 1] = value
            }
        }
        val nextSize = oldSize

        val idx = index.inv()
        if (nextSize >= hashes.size) {
            // Capacity grows from 0 to 4, from 4 to 8, then by half: 8 to 12, 12 to 18.
            val n = when {
                nextSize >= 8 -> nextSize + (nextSize shr 1)
                nextSize >= 4 -> 8
                else -> 4
            }

            val oldHashes = hashes
            val oldKeyValues = keyValues
            hashes = oldHashes.copyOf(n)
            keyValues = oldKeyValues.copyOf(n shl 1)
            // fail if the map was modified concurrently
            if (nextSize != size) {
                throw ConcurrentModificationException()
            }
        }
        // Shifts hashes and key/value pairs one slot right to open position idx, keeping the hash
        // order.
        if (idx < nextSize) {
            hashes.copyInto(hashes, idx + 1, idx, nextSize)
            keyValues.copyInto(keyValues, (idx + 1) shl 1, idx shl 1, size shl 1)
        }
        // size is rechecked here too. A change since the start throws instead of writing.
        if (nextSize == size && idx < hashes.size) {
            hashes[idx] = hash
            keyValues[idx shl 1] = key
            keyValues[(idx shl 1) + 1] = value
            size++
            return null
        } else {
            throw ConcurrentModificationException()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Key lookups in a foreign Map may throw for null or unsupported keys, and that counts as
        // not equal.
        try {
            if (other is SmallMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                other as SmallMap<K, V>
                if (size != other.size) return false
                for (i in 0 until size) {
                    val k = keyValues[i shl 1]
                    val v = keyValues[(i shl 1) + 1]
                    // With equal sizes, every entry found with an equal value means the maps
                    // match, because keys are never duplicated.
                    val oIndex = if (k == null) other.findNullKey() else other.findKey(k, k.hashCode())
                    val otherVal = if (oIndex >= 0) other.keyValues[(oIndex shl 1) + 1] else null
                    if (v == null) {
                        // A null value only matches a present key that is mapped to null.
                        if (otherVal != null || oIndex < 0) return false
                    } else if (v != otherVal) {
                        return false
                    }
                }
                return true
            } else if (other is Map<*, *>) {
                if (size != other.size) return false
                for (i in 0 until size) {
                    val k = keyValues[i shl 1]
                    val v = keyValues[(i shl 1) + 1]
                    val oValue = other[k]
                    if (v == null) {
                        // A null value can be because it has a null mapping or because it
                        // is absent. We have to differentiate.
                        if (oValue != null || !other.containsKey(k)) return false
                    } else if (v != oValue) {
                        return false
                    }
                }
                return true
            }
            return false
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
    }

    /**
     * Each entry adds keyHash xor valueHash, with null counting as 0. The sum is independent of
     * order and follows the Map.hashCode rule, so equal maps hash alike.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val keyValues = keyValues
        var key = 1
        var hash = 0
        repeat(size) {
            hash += (keyValues[key]?.hashCode() ?: 0) xor hashes[it]
            key += 2
        }
        return hash
    }

    override fun toString(): String {
        size.takeIf { it > 0 } ?: return "{}"
        // 28 characters per entry is only the starting buffer size; the builder grows as needed.
        return buildString(size * 28) {
            append('{')
            repeat(size) { index ->
                if (index > 0)
                    append(", ")

                val keyValue = keyValues[index shl 1]
                // A map stored as its own key or value prints as "(this Map)" instead of
                // recursing.
                if (keyValue !== this@SmallMap) {
                    append(keyValue)
                } else {
                    append("(this Map)")
                }
                append('=')
                val valueIndex = keyValues[(index shl 1) + 1]
                if (valueIndex !== this@SmallMap) {
                    append(valueIndex)
                } else {
                    append("(this Map)")
                }
            }
            append('}')
        }
    }
}
