/*
 * Feeds one fixed flow of alternating LiveSession and VideoCall requests to two wrappers and
 * collects each one into a list. VideoCallFlowWrapper must pass only the two VideoCall values and
 * ViewCompleteFlow only the two LiveSession values, in their order.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Picture-in-picture requests reach the video call only for VideoCall, the live session only for LiveSession. */
class VideoCallPictureInPictureFilterTest {
    /**
     * flowOf is cold, so each test collects all four values afresh.
     */
    private val requests = flowOf(
        PictureInPictureActivities.LiveSession,
        PictureInPictureActivities.VideoCall,
        PictureInPictureActivities.LiveSession,
        PictureInPictureActivities.VideoCall,
    )

    @Test
    fun videoCallSeesOnlyItsOwnRequests() = runBlocking {
        assertEquals(
            listOf(PictureInPictureActivities.VideoCall, PictureInPictureActivities.VideoCall),
            VideoCallFlowWrapper(requests).toList(),
        )
    }

    @Test
    fun liveSessionSeesOnlyItsOwnRequests() = runBlocking {
        assertEquals(
            listOf(PictureInPictureActivities.LiveSession, PictureInPictureActivities.LiveSession),
            ViewCompleteFlow(requests).toList(),
        )
    }
}
