package common

import app.VideoCallCoordinator

/*
 * Members of ServiceLocator whose types wait for the focus cycle (the video call); they move into
 * the object when the cycle joins the build.
 */

private val videoCallCoordinatorInstance: VideoCallCoordinator by lazy { VideoCallCoordinator() }

/** The video call session of the open call (the code also names it VideoCallCoordinator). */
fun ServiceLocator.videoCallSession(): VideoCallCoordinator = videoCallCoordinatorInstance

fun ServiceLocator.videoCallCoordinator(): VideoCallCoordinator = videoCallCoordinatorInstance
