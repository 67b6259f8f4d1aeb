package shared

/** Queued on the live stream's actions when its activity leaves picture-in-picture; the screen takes it off as it restores its full view. */
object ExitPictureInPictureAction
