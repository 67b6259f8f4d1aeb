package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

// Performs a GET request and emits the response body converted to the referenced type.
internal suspend fun<T> FlowCollector<T>.GetMappedResponse(
  mapper: ApiClient,
  url: String,
  map: Map<*, *>,
  enabled: Boolean,
  reference: TypeReference<T>
) {
  // readValue parses the returned JSON text into the referenced type.
  val s = mapper.request("GET", url, null, map, enabled)
  return this.emit(
    ApiClient.objectMapper().readValue(s, reference))
}
