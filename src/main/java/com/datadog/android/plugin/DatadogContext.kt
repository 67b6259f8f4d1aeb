/*
 * Holds an optional RUM context value and gives it data-class style destructuring, copying,
 * equality and text form. Before each copy, copy runs a check. It takes a two-array result from a
 * reflected static cache, or, when that cache is stale, from a reflected read call, and it then
 * stores the new result and the current time back into the same static fields. When the first
 * integers of the two arrays differ, it gathers two reflected detail values, builds a
 * MismatchReport and throws; otherwise it returns a new instance with the given rum.
 */
package com.datadog.android.plugin

import android.content.Context
import android.os.SystemClock
import guard.ClassDecoder
import guard.MismatchKind
import guard.MismatchReport

class DatadogContext(
    val rum: DatadogRumContext? = null
) {

    operator fun component1(): DatadogRumContext? = rum

    fun copy(rum: DatadogRumContext? = this.rum): DatadogContext {
        // Integrity check values are cached and read again once they are stale
        val isCacheFresh = try {
            val lastRead = (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("AudioAttributesCompatParcelizer").getLong(null)
            // A stored time of -1 always forces a reload; otherwise the cache stays fresh for 1911
            // ms, so a read at 5000 stays fresh until elapsedRealtime passes 6911.
            lastRead != -1L && lastRead + 1911L >= SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            // Any reflective failure here, such as a missing field, becomes a plain
            // RuntimeException with no cause or message.
            throw RuntimeException()
        }
        val checkValues: Array<*>
        if (isCacheFresh) {
            checkValues = (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("write").get(null) as Array<*>
        } else {
            val application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Context?
            val context = application?.applicationContext ?: return DatadogContext(rum)
            checkValues = try {
                Class.forName("com.datadog.android.rum.internal.monitor.DatadogRumMonitor\$\$ExternalSyntheticLambda1")
                    .getMethod("read", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, context, System.identityHashCode(this), 4) as Array<*>
            } catch (e: Throwable) {
                // Unwraps the reflection wrapper so the callee's own exception propagates instead.
                throw e.cause ?: e
            }
            (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("write").set(null, checkValues)
            (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("AudioAttributesCompatParcelizer").set(null, SystemClock.elapsedRealtime())
        }
        // Index 1 holds the expected value and index 0 the computed one; only element 0 of each
        // array is compared.
        val expected = (checkValues[1] as IntArray)[0]
        val computed = (checkValues[0] as IntArray)[0]
        if (computed != expected) {
            val details = ArrayList<Any?>()
            details.add(
                try {
                    (ClassDecoder.decode(1209, 34, '\u0000') as Class<*>)
                        .getMethod("AudioAttributesCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, checkValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            )
            details.add(
                try {
                    (ClassDecoder.decode(1209, 34, '\u0000') as Class<*>)
                        .getMethod("write", Array<Any>::class.java)
                        .invoke(null, checkValues)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            )
            // The report object is not kept; the call still ends with the throw below, whose
            // message is the computed value.
            MismatchReport(computed, expected, MismatchKind.DEFAULT, details)
            throw RuntimeException(computed.toString())
        }
        return DatadogContext(rum)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatadogContext) return false
        // Equality and hashCode depend only on rum, the single constructor property.
        return rum == other.rum
    }

    override fun hashCode(): Int {
        return rum?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DatadogContext(rum=$rum)"
    }
}
