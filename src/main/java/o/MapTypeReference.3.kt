package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The subclass keeps Map<String, Any?> visible to Jackson despite type erasure.
 */
class MapTypeReference : TypeReference<Map<String, Any?>>() {}
