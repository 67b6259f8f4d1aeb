package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps the generic element types at runtime, so Jackson builds maps.
 */
class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
