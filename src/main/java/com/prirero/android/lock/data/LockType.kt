package com.prirero.android.lock.data

/** The kind of code a lock asks for; its properties name it as "pin" or "password". */
enum class LockType(val value: String) {
    PIN("pin"),
    PASSWORD("password");

    companion object {
        /** The type named by [value] (case ignored), or null for an unknown or missing name. */
        @JvmStatic
        fun fromValue(value: String?): LockType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
