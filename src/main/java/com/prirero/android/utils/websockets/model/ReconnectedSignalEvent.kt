package com.prirero.android.utils.websockets.model

/**
 * A web page's listener for the socket's "reconnected" event: the app script to run when the
 * signal socket opens again after a disconnect.
 */
data class ReconnectedSignalEvent(val appScriptPath: String)
