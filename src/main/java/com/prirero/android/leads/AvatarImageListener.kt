/*
 * Coil image-request listener that, when an avatar load fails, rewrites the shared URL state to a
 * normalized placeholder path. Only onError acts; start, success and cancel do nothing.
 */
package com.prirero.android.leads

import androidx.compose.runtime.MutableState
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import o.normalizeUrl

private const val NO_PHOTO_URL = "icon.nophoto/file.png"

internal class AvatarImageListener(
    private val shouldShowUserInitials: Boolean,
    private val urlState: MutableState<String>
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) = Unit

    override fun onCancel(request: ImageRequest) = Unit

    // Falls back to the placeholder image unless initials are shown or the placeholder is already in use.
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // The contains check stops a failing placeholder load from writing the placeholder again,
        // so errors cannot cycle.
        if (!shouldShowUserInitials && urlState.value.contains(NO_PHOTO_URL).not()) {
            urlState.value = normalizeUrl(NO_PHOTO_URL)
        }
    }
}
