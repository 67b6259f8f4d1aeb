package o

/** The stored translations: the current event's i18n map, empty when no event is selected. */
object TranslationStore {
    @JvmStatic
    fun load(): Map<String, Any> = EventSessionProvider.current().event?.i18n ?: emptyMap()
}
