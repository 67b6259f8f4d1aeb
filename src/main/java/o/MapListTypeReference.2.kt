package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassed so Jackson keeps the generic List<Map<String, Any>> type at runtime.
 */
class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
