package com.prirero.android.helpers

import android.graphics.Bitmap
import android.widget.ImageView
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.prirero.android.models.EventTheme
import com.prirero.android.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Images of a theme that came with an event (not bundled in the assets) are read from their file. */
@RunWith(RobolectricTestRunner::class)
class ThemeHelperImageTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun anEventThemeImageIsShownFromItsFile() {
        val file = folder.newFile("logo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val view = ImageView(RuntimeEnvironment.getApplication())
        // The host has no GL to ask for the texture limit; 0 means none, as when the query fails.
        ThemeHelper::class.java.getDeclaredField("maxTextureSize").apply { isAccessible = true }.set(null, 0)

        ThemeHelper.getInstance().loadImageAsync(file.absolutePath, null, view, EventTheme(JsonNodeFactory.instance.objectNode(), false), null)

        waitFor { view.drawable != null }
    }
}
