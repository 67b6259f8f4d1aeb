/*
 * Turns the loosely typed columns into JSON text and back through the shared ObjectMapper: maps of
 * any values and lists of strings each have a writer and a reader, and null passes through as null
 * both ways.
 */
package com.prirero.android.domain.db

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import common.ObjectMapperProvider

/** Room type converters: the JSON columns of the database, written and read with the shared mapper. */
class Converters {
    /**
     * Subclassing TypeReference keeps the full generic type at runtime, which readValue needs to
     * build, e.g., a List<String> rather than a raw list.
     */
    class StringMapTypeReference : TypeReference<Map<String, String>>()

    class MapListTypeReference : TypeReference<List<Map<String, Any>>>()

    class AnyMapTypeReference : TypeReference<Map<String, Any>>()

    class StringListTypeReference : TypeReference<List<String>>()

    companion object {
        @JvmStatic
        @TypeConverter
        fun fromMap(value: String?): Map<String, Any>? =
            value?.let { ObjectMapperProvider.getMapper().readValue(it, AnyMapTypeReference()) }

        @JvmStatic
        @TypeConverter
        fun fromList(value: String?): List<String>? =
            value?.let { ObjectMapperProvider.getMapper().readValue(it, StringListTypeReference()) }

        @JvmStatic
        @TypeConverter
        fun mapToString(value: Map<String, Any>?): String? =
            value?.let { ObjectMapperProvider.getMapper().writeValueAsString(it) }

        @JvmStatic
        @TypeConverter
        fun listToString(value: List<String>?): String? =
            value?.let { ObjectMapperProvider.getMapper().writeValueAsString(it) }
    }
}
