package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type token for Map<String, Any?>.
 */
class MapTypeReference : TypeReference<Map<String, Any?>>()
