package o

import android.content.Context
import android.content.Intent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import common.PictureInPictureActivity

/** The intents that open a live session (live stream) in its own picture-in-picture activity. */
object LiveSessionIntents {
    /** The live session of a web view nav doc that names a live stream. */
    @JvmStatic
    fun intentForNavDoc(context: Context, navDoc: WebViewNavDoc): Intent =
        intentForStream(context, navDoc, navDoc.getLiveStreamId())

    /** The live session of the stream [liveStreamId], with the nav doc that opened it when there is one. */
    @JvmStatic
    fun intentForStream(context: Context, navDoc: WebViewNavDoc?, liveStreamId: String?): Intent =
        Intent(context, PictureInPictureActivity::class.java)
            .putExtras(LiveStreamComposeFragment.liveStreamArgs(navDoc, liveStreamId))
}
