/*
 * Wraps the white webcam drawable in a Material Icon as reusable composable content, with no
 * accessibility label.
 */
package o

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirero.sanofi17.R

/** Shared composable content that draws the webcam icon. */
object ConditionalLogHandler {

    @JvmStatic
    val webcamIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_webcam_white),
            contentDescription = null
        )
    }

}
