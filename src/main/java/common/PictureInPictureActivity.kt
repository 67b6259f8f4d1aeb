package common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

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

    companion object {
        private const val LIVE_STREAM_FRAGMENT = "com.prirero.android.ui.livestream.LiveStreamComposeFragment"
    }
}
