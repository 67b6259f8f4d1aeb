package com.prirero.android.models.result

/**
 * The outcome of a call to the event server: its data, or the error with the HTTP code when a
 * response arrived, or that the call is still running.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    data class Error(val exception: Throwable, val httpCode: Int? = null) : NetworkResult<Nothing>()

    object Loading : NetworkResult<Nothing>()
}
