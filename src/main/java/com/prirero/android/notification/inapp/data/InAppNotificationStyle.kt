package com.prirero.android.notification.inapp.data

/** Colours (as colour strings) and icon of an in-app notification; an empty string keeps the default. */
data class InAppNotificationStyle(
    val icon: String?,
    val iconColor: String,
    val textColor: String,
    val backgroundColor: String,
    val actionTitleColor: String = "",
    val background: String = "",
) : java.io.Serializable
