package o

/**
 * The shrinker's cache of reflected helper methods behind its hidden strings. The class-name
 * table that [loadClass] reads is not part of this copy, so a hidden string cannot be read.
 */
object ReflectionCache {
    @JvmField
    val methods: HashMap<Int, Any?> = HashMap()

    @JvmStatic
    fun loadClass(key: Char, length: Int, offset: Int): Any =
        throw ClassNotFoundException("hidden class name (table absent)")
}
