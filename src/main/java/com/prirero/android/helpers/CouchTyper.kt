/*
 * Converts loosely typed values, such as numbers, strings, lists and maps from parsed documents,
 * into typed Kotlin values. The number converters share the throwing parsers parseFloat and
 * parseLong and differ only in their fallback. Each OrNull form returns null, while the get forms
 * return a default, and every form except the Boolean ones logs a failed parse. The list and map
 * helpers cast without checking element types.
 */
package com.prirero.android.helpers

import java.util.Collections
import shared.Logger

/**
 * This class contains a set of methods to safely cast raw objects to typed values.
 */
class CouchTyper {
    enum class FAIL {
        LOG, SKIP
    }

    companion object {
        private val tag: String = CouchTyper::class.java.simpleName

        fun toBooleanOrNull(raw: Any?): Boolean? {
            if (raw == null) return null

            return when (raw) {
                is Boolean -> raw
                is String -> raw.toBoolean()
                else -> {
                    // Numbers are not converted here, so a raw 1 returns null after logging.
                    Logger.log(tag, "Can't convert raw object to Boolean : $raw")
                    null
                }
            }
        }

        /**
         * For a String, toBoolean is true only for "true" in any letter case, so "yes" gives false
         * rather than the default.
         */
        fun getBoolean(raw: Any?, default: Boolean) = toBooleanOrNull(raw) ?: default

        fun toFloatOrNull(raw: Any?): Float? {
            if (raw == null) return null
            return try {
                parseFloat(raw)
            } catch (e: NumberFormatException) {
                Logger.logError(tag, "Can't convert raw object to Float : $raw", e)
                null
            }
        }

        fun getFloat(raw: Any?): Float {
            // The fallback is fixed at 1f, for both null and unparseable input.
            if (raw == null) return 1f
            return try {
                parseFloat(raw)
            } catch (e: NumberFormatException) {
                Logger.logError(tag, "Can't convert raw object to float : $raw; use default value: 1.0", e)
                1f
            }
        }

        @Throws(NumberFormatException::class)
        private fun parseFloat(raw: Any?) = when (raw) {
            null -> throw NumberFormatException("Object to parse is null")
            is Number -> raw.toFloat()
            is String -> raw.toFloat()
            else -> {
                throw NumberFormatException("Raw object can't be converted to float: $raw")
            }
        }

        @Throws(NumberFormatException::class)
        private fun parseLong(raw: Any?) = when (raw) {
            null -> throw NumberFormatException("Object to parse is null")
            is Number -> raw.toLong()
            is String -> raw.toLong()
            else -> {
                throw NumberFormatException("Raw object can't be converted to long: $raw")
            }
        }

        fun toLongOrNull(raw: Any?): Long? {
            if (raw == null) return null
            return try {
                parseLong(raw)
            } catch (e: NumberFormatException) {
                Logger.logError(tag, "Can't convert raw object to Long : $raw", e)
                null
            }
        }

        fun getLong(raw: Any?, default: Long): Long {
            if (raw == null) return default
            return try {
                parseLong(raw)
            } catch (e: NumberFormatException) {
                Logger.logError(tag, "Can't convert raw object to long : $raw; use default value: $default", e)
                default
            }
        }

        fun toIntOrNull(raw: Any?): Int? {
            if (raw == null) return null
            return try {
                // toInt keeps the low 32 bits, so an out-of-range value wraps silently rather than
                // failing. 4294967297 becomes 1.
                parseLong(raw).toInt()
            } catch (e: NumberFormatException) {
                Logger.logError(tag, "Can't convert raw object to Integer : $raw", e)
                null
            }
        }

        fun getInt(raw: Any?, default: Int): Int {
            if (raw == null) return default
            return try {
                parseLong(raw).toInt()
            } catch (e: NumberFormatException) {
                Logger.logError(tag, "Can't convert raw object to int : $raw; use default value: $default", e)
                default
            }
        }

        fun toStringOrEmpty(raw: Any?) = raw?.toString() ?: ""

        fun <T> toList(raw: Any?): List<T> {
            if (raw == null) return Collections.emptyList()
            // Only the outer type is checked. A non-list value is wrapped, so "a" becomes ["a"].
            return if (raw is List<*>) raw as List<T> else Collections.singletonList(raw as T)
        }

        fun <T> firstOrSelf(raw: Any?): T {
            // An empty list throws IndexOutOfBoundsException instead of returning anything.
            return if (raw is List<*>) raw[0] as T else raw as T
        }

        @JvmStatic
        fun <K, V> toMap(raw : Any?, fail: FAIL): Map<K, V>? {
            if (raw == null) return null
            return try {
                // The generic cast checks only that raw is a Map, so a Map with other key or value
                // types passes. The ClassCastException is caught only for non-maps, and FAIL.SKIP
                // suppresses the log line.
                raw as Map<K,V>
            } catch (cce:ClassCastException) {
                if (fail == FAIL.LOG) Logger.logError(tag, "Can't convert raw object to Map : $raw", cce)
                null
            }
        }

        /**
         * Null or non-map input both give an empty map, and a non-map is also logged.
         */
        fun <K, V> toMapOrEmpty(raw:Any?) = toMap<K, V>(raw, FAIL.LOG) ?: Collections.emptyMap()
    }

    @JvmField
    var enabled: Boolean = false
}
