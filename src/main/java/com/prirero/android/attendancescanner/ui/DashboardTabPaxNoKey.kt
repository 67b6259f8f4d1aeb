/*
 * Returns null for every item; it holds no state, so the single INSTANCE can be shared.
 */
package com.prirero.android.attendancescanner.ui

class DashboardTabPaxNoKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = DashboardTabPaxNoKey()
    }
}
