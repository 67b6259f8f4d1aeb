package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type reference used to decode Map json payloads for observed data sources.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
