package com.prirero.android.ui.livestream.model

/** The server's answer on what a live stream's viewer finds at first (live-stream/{id}/initial-state). */
class InitialState
