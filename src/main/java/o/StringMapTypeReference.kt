/*
 * Captures Map<String, String> so Jackson can deserialize a JSON object into a map of strings.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, String>>()
