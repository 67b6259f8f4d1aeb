package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * The anonymous subclass keeps the list-of-maps type at runtime for Jackson to read.
 */
internal class MapListTypeReference: TypeReference<List<Map<String, Any?>>>() {
}
