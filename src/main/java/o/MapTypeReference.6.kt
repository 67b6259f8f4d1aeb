package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The subclass keeps the full generic type, so Jackson yields Map<String, Any?>.
 */
class MapTypeReference : TypeReference<Map<String, Any?>>()
