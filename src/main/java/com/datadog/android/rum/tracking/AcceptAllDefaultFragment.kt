/*
 * Acts as a component predicate that accepts every android.app.Fragment and gives no view name,
 * with acceptance guarded by a cached check. accept first decides whether the reflected static
 * check result is fresh. When it is stale, accept reloads the result from a reflected read call
 * and stores it back. It then compares the first computed and expected integers. A mismatch
 * collects two reflected details, builds a MismatchReport and throws; a match, or a missing
 * application context, returns true. Instances compare equal whenever their runtime classes match.
 */
package com.datadog.android.rum.tracking

import android.app.Fragment
import android.content.Context
import android.os.SystemClock
import guard.ClassDecoder
import guard.MismatchKind
import guard.MismatchReport

open class AcceptAllDefaultFragment : ComponentPredicate<Fragment> {

    override fun accept(component: Fragment): Boolean {
        // Integrity check values are cached and read again once they are stale
        val isCacheFresh = try {
            val lastRead = (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("AudioAttributesCompatParcelizer").getLong(null)
            // The cache is fresh for 2043 ms after the last read and a value of -1 forces a
            // reload, so a read at 1000 stays fresh until 3043.
            lastRead != -1L && lastRead + 2043L >= SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val checkValues: Array<*>
        if (isCacheFresh) {
            checkValues = (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("write").get(null) as Array<*>
        } else {
            val application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Context?
            val context = application?.applicationContext ?: return true
            // The new result and the current time are then written to the static fields, so calls
            // inside the window reuse it without reading again.
            checkValues = try {
                Class.forName("com.datadog.android.rum.internal.monitor.DatadogRumMonitor\$\$ExternalSyntheticLambda1")
                    .getMethod("read", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, context, System.identityHashCode(this), 4) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("write").set(null, checkValues)
            (ClassDecoder.decode(99, 8, '\u0000') as Class<*>)
                .getField("AudioAttributesCompatParcelizer").set(null, SystemClock.elapsedRealtime())
        }
        val expected = (checkValues[1] as IntArray)[0]
        val computed = (checkValues[0] as IntArray)[0]
        // A mismatch never returns: details from two reflected calls feed a MismatchReport, then a
        // RuntimeException carrying the computed value is thrown.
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
            MismatchReport(computed, expected, MismatchKind.DEFAULT, details)
            throw RuntimeException(computed.toString())
        }
        return true
    }

    /**
     * No custom view name is supplied for any fragment.
     */
    override fun getViewName(component: Fragment): String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps a subclass instance unequal to a base instance, while
        // two instances of one class are always equal because no state is held.
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
