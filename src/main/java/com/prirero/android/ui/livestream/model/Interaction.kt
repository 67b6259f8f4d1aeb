package com.prirero.android.ui.livestream.model

/** The server's answer when a viewer starts watching a live stream (live-stream/{id}/start-watching). */
class Interaction
