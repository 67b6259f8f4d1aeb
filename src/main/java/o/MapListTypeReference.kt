package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The anonymous subclass keeps the list-of-maps type at runtime for Jackson to read.
 *
 * Used to distinguish deserialization types at runtime because of type erasure, so Jackson keeps
 * the generic List<Map<String, Any>> type and builds maps.
 */
internal class MapListTypeReference: TypeReference<List<Map<String, Any>>>() {
}
