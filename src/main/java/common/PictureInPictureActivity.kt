package common

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.ui.livestream.LiveStreamComposeFragment

/**
 * The activity of a live session (o.LiveSessionIntents): it shows the live stream screen, which
 * can shrink to picture-in-picture. The intent's extras are the screen's arguments.
 */
class PictureInPictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, LIVE_STREAM_FRAGMENT)
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    /** Tells the live stream screen when it shrinks to picture-in-picture and when it comes back. */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val screen = supportFragmentManager.findFragmentById(android.R.id.content) as? LiveStreamComposeFragment ?: return
        if (isInPictureInPictureMode) screen.enterPipMode()
        screen.exitPipMode(isInPictureInPictureMode)
    }

    companion object {
        private const val LIVE_STREAM_FRAGMENT = "com.prirero.android.ui.livestream.LiveStreamComposeFragment"
    }
}
