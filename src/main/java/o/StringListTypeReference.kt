/*
 * Holds the List<String> type so Jackson can read string lists.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class StringListTypeReference: TypeReference<List<String>>() {
}
