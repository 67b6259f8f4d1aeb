/*
 * Opens the full-screen image screen through the activity's nav controller, using a URL on the
 * stub server, and checks the screen, the image load and the back arrow. A real PNG is encoded
 * under native graphics and served at that path, and the fragment fetches it. The test polls the
 * preview until it has a drawable. The toolbar's back arrow must then return to the start
 * destination, and the activity must ask for portrait again.
 */
package com.prirero.android.partd

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import java.io.ByteArrayOutputStream

/** A feed post's image opens full screen (bars hidden, rotation free), shows the image, and its back arrow closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FullscreenImageTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun postImageOpensFullscreenAndBackArrowClosesIt() {
        // Native graphics mode lets compress write real PNG bytes: an 8 by 6 red bitmap whose
        // width is checked later.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Served as image/png at the URL that the fragment receives in its args.
        server.server.handle("GET /files/post/photo.png") { StubServer.Response(200, "image/png", png) }

        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // Recorded so the test can check that the back arrow returns to this destination.
        val start = activity.navController.currentDestination?.id
        // As FeedImageClickListener opens a post's image.
        activity.navController.navigate(R.id.to_fragment_fullscreen_image,
            FullscreenImageFragment.fullscreenArgs(server.url() + "/files/post/photo.png"))
        shadowOf(Looper.getMainLooper()).idle()

        // The nav host is the fragment in main_constraint_layout, and the screen it shows is its
        // primary navigation fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown is FullscreenImageFragment)
        assertFalse(activity.supportActionBar!!.isShowing)
        // While the screen is open the orientation is unspecified, so rotation is free; after it
        // closes the orientation is portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)

        val preview = shown.requireView().findViewById<ImageView>(R.id.imagePreview)!!
        // The image arrives asynchronously, so the loop sleeps and idles the main looper until a
        // drawable is set or ten seconds pass.
        val deadline = System.currentTimeMillis() + 10_000
        while (preview.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(preview.drawable)
        // A width of 8 matches the bitmap served above.
        assertEquals(8, preview.drawable.intrinsicWidth)

        // The back arrow is taken as the first ImageButton among the toolbar's children; clicking
        // it pops the screen, and the idle lets the navigation run.
        val toolbar = shown.requireView().findViewById<Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, activity.navController.currentDestination?.id)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
