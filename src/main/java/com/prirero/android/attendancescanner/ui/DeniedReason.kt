/*
 * Lists the three cases under which access is marked denied.
 */
package com.prirero.android.attendancescanner.ui

enum class DeniedReason {
    NotRegistered,
    CapacityReached,
    NotTargeted
}
