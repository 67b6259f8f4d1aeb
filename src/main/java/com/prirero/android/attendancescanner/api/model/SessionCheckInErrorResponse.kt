package com.prirero.android.attendancescanner.api.model

/** The server's answer to a refused check-in; errorCode tells why (2113 already in, 2114 full, 2115 not registered, 2116 not targeted). */
data class SessionCheckInErrorResponse(
    val errorCode: String? = null,
    val message: String? = null,
)
