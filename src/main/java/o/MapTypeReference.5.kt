package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps Map<String, Any> available at runtime for Jackson deserialization.
 */
class MapTypeReference : TypeReference<Map<String, Any>>()
