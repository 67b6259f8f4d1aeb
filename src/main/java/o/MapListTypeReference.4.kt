package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Used to distinguish deserialization types at runtime because of type erasure
 */
internal class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
