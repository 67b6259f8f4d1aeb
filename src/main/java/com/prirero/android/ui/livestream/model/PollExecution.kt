package com.prirero.android.ui.livestream.model

/** The server's answer when a viewer submits a poll's answers (live-stream/{id}/poll/{pollId}). */
class PollExecution
