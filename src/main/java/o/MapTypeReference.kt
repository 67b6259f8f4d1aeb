package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type token for Map<String, Any>.
 *
 * Subclassing keeps the map's generic type available to Jackson at runtime despite type erasure.
 * Type reference used to decode Map json payloads for observed data sources.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
