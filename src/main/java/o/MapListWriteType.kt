package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * `TypeReference` for a list of key/value maps.
 */
class MapListWriteType : TypeReference<List<Map<String, Object>>>() {
}
