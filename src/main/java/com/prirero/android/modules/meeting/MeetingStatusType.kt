/*
 * Meeting response states; each holds lowercase text that a meeting's status string is compared
 * against, ignoring case.
 */
package com.prirero.android.modules.meeting

enum class MeetingStatusType(private val statusText: String) {
    YES("yes"),
    NO("no"),
    MAYBE("maybe"),
    UNKNOWN("unknown");


    companion object {
        fun typeString(type: MeetingStatusType): String {
            return type.statusText
        }
    }
}
