package core

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference

@Throws(JsonProcessingException::class)
fun String.parseToMap(): Map<String, Any> {

    return JsonMappers.objectMapper().readValue<Map<String, Any>>(this, object : TypeReference<Map<String, Any>>() {

    })

}

@Throws(JsonProcessingException::class)
fun String.parseToList(): List<String> {

     return JsonMappers.objectMapper().readValue<List<String>>(this, object : TypeReference<List<String>>() {

    })

}

// Type token for a JSON object with string values.
class StringMapTypeReference : TypeReference<Map<String, String>>()

// Type token for a JSON array of objects.
class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
