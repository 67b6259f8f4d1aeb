package common

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/** The app's one shared Jackson mapper (Kotlin module, unknown properties ignored). */
object ObjectMapperProvider {
    private val sharedMapper: ObjectMapper by lazy {
        jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    @JvmStatic
    fun objectMapper(): ObjectMapper = sharedMapper

    @JvmStatic
    fun getMapper(): ObjectMapper = sharedMapper
}
