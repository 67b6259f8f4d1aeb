package o

/** A [UiModifier.Element] that provides a [KeyMapping]. */
interface KeyMappingProvider : UiModifier.Element {

    /** The [KeyMapping] instance. */
    fun keyMapping(): KeyMapping
}
