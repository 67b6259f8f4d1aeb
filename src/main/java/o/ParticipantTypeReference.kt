/*
 * Type token that tells Jackson to build a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ParticipantTypeReference : TypeReference<List<Map<String, Any?>>>()
