/*
 * A TypeReference whose target type is Any?, for use as ConvertingFlow's conversion target.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ObjectTypeReference : TypeReference<Any?>()
