package com.prirero.android.di

/**
 * The screens that can run in picture-in-picture: the video call activity and the live session
 * (live stream) screen. The picture-in-picture manager keeps the active one and its flows are
 * filtered by these values.
 */
enum class PictureInPictureActivities {
    VideoCall,
    LiveSession,
}
