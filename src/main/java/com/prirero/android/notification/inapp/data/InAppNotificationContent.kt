package com.prirero.android.notification.inapp.data

import java.io.Serializable

/** Texts of an in-app notification: title, body, the action button's title and an image. */
data class InAppNotificationContent(
    val title: String,
    val body: String,
    val actionTitle: String? = null,
    val imageUrl: String? = null,
) : Serializable
