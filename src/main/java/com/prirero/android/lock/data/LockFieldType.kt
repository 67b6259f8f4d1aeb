package com.prirero.android.lock.data

/** The input field of a lock screen that an error belongs to. */
enum class LockFieldType {
    OLD_PASSWORD,
    PASSWORD,
    CONFIRM_PASSWORD
}
