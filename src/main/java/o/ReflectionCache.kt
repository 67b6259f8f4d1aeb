package o

/**
 * The shrinker's cache of reflected helper methods behind its hidden strings. The class-name
 * table that [loadClass] reads is not part of this copy, so a hidden string cannot be read.
 * The files name this table under several names (ClassResolver, ClassLookup, ClassRegistry,
 * ClassTable, ReflectionTable, DecoderClassResolver, HiddenClasses, HiddenClassLoader,
 * RuntimeClasses); they are pointed here. Every lookup refuses.
 */
object ReflectionCache {
    @JvmField
    val methods: HashMap<Int, Any?> = HashMap()

    @JvmStatic
    fun loadClass(vararg key: Any?): Any =
        throw ClassNotFoundException("hidden class name (table absent)")

    @JvmStatic
    fun resolve(vararg key: Any?): Any = throw ClassNotFoundException("hidden class name (table absent)")

    @JvmStatic
    fun resolveClass(vararg key: Any?): Any = throw ClassNotFoundException("hidden class name (table absent)")

    @JvmStatic
    fun find(vararg key: Any?): Any = throw ClassNotFoundException("hidden class name (table absent)")

    @JvmStatic
    fun lookup(vararg key: Any?): Any = throw ClassNotFoundException("hidden class name (table absent)")

    @JvmStatic
    fun load(vararg key: Any?): Any = throw ClassNotFoundException("hidden class name (table absent)")

    @JvmStatic
    fun read(vararg key: Any?): Any = throw ClassNotFoundException("hidden class name (table absent)")
}
