package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps the map's generic type available to Jackson at runtime.
 */
class MapTypeReference : TypeReference <Map<String, Object>>()
