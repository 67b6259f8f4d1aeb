package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * `TypeReference` implementation used for parsing and converting lists of key/values data.
 */
class MapListReadType : TypeReference<List<Map<String, Object>>>() {
}
