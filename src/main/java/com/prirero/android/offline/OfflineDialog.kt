/*
 * Shows a dialog that the user cannot cancel, telling them the device is offline, built as a
 * Compose view inside a DialogFragment. While the view is alive, it collects the connectivity
 * monitor's state flow and closes itself once the state becomes CONNECTED. The refresh button sets
 * a flag that makes the monitor poll again and spins an icon for three seconds. The other button
 * turns on offline mode through the offline mode manager and closes the dialog. All colors come
 * from the theme helper and the current contrast mode appearance.
 */
package com.prirero.android.offline

import common.ServiceLocator



import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.prirero.sanofi17.R
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import shared.ErrorLogger
import shared.LocalContrastMode as LocalContrastModeHelper
import o.LocalTranslator
import o.ConnectivityState

class OfflineDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the fragment creates its Dialog, which
        // is why it runs in onCreate rather than onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With cancelation turned off, back presses and taps outside do not close the dialog. Only
        // the connection coming back or the offline button closes it.
        this.isCancelable = false
        // The dialog is read with ?. so the title feature is skipped if the fragment has no
        // Dialog.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return ComposeView(requireContext()).apply {
            // Disposing with the view tree lifecycle also cancels both LaunchedEffect coroutines,
            // which stops the connectivity collection when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Closes the dialog as soon as the connection is back.
                LaunchedEffect(Unit) {
                    // The Unit key starts this collection once per composition, so recompositions
                    // do not restart it. launchIn(this) ties it to the effect's scope. catch only
                    // logs upstream errors, and the collection ends after the first error.
                    ServiceLocator.connectivityMonitor().connectivityState
                        .filter { it == ConnectivityState.CONNECTED }
                        .onEach { dismiss() }
                        .catch { ErrorLogger.log(it) }
                        .launchIn(this)
                }

                // remember keeps the flag across recompositions but not across recreation of the
                // fragment's view, so a new view starts with false.
                var isRefreshing by remember { mutableStateOf(false) }

                // Re-checks the connection and keeps the refresh icon spinning for three seconds.
                LaunchedEffect(isRefreshing) {
                    // The effect restarts on every change of isRefreshing, including the first
                    // composition and the reset to false. Those runs return here. For example, a
                    // tap sets true, which polls, waits 3000 ms, then sets false; that restarts
                    // the effect, which stops at this line.
                    if (!isRefreshing) return@LaunchedEffect
                    ServiceLocator.connectivityMonitor().pollInfo()
                    delay(3000L)
                    isRefreshing = false
                }

                val translator = LocalTranslator.current
                val themeHelper = ThemeHelper.getInstance()
                // Both button colors are built from the theme helper's navigation values, and
                // those values are read again on every recomposition.
                val navigationBarColor = Color(themeHelper.navigationBarBackground)
                val primaryColor = Color(themeHelper.navigationTitleColor)
                val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
                // Only the Dark appearance counts as dark mode; any other appearance gets the
                // white card and light-mode text colors.
                val cardColor = if (isDarkMode) Color(0xFF484D51) else Color.White

                Column(
                    modifier = Modifier
                        .background(cardColor, RectangleShape)
                        .padding(16.dp),
                ) {
                    Row(
                        modifier = Modifier.padding(bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_offline),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(36.dp),
                            tint = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFFBEBFC1),
                        )
                        Text(
                            text = translator.translate("offline.notification.title"),
                            color = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFF191A1A),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Text(
                        text = translator.translate("offline.notification.message"),
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = if (isDarkMode) Color(0xFFB1B3B8) else Color(0xFF4B4C4E),
                        fontSize = 14.sp,
                    )
                    // Tapping again while a refresh is running sets true over true, so the effect
                    // is not restarted and no second poll happens.
                    Button(
                        onClick = { isRefreshing = true },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = navigationBarColor,
                            contentColor = primaryColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = primaryColor,
                        ),
                    ) {
                        Text(
                            text = translator.translate("offline.notification.refresh"),
                            modifier = Modifier.padding(end = 8.dp),
                            color = primaryColor,
                        )
                        val infiniteTransition = rememberInfiniteTransition()
                        // While isRefreshing is false, the initial and target values are both 0,
                        // so the icon stands still. While it is true, the icon makes a full turn
                        // every 2000 ms with linear easing.
                        val rotation by infiniteTransition.animateFloat(
                            initialValue = 0f,
                            targetValue = if (isRefreshing) 360f else 0f,
                            animationSpec = infiniteRepeatable(tween(durationMillis = 2000, easing = LinearEasing)),
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_offline_refresh),
                            contentDescription = null,
                            modifier = Modifier.rotate(rotation),
                            tint = primaryColor,
                        )
                    }
                    // The offline flag is set before the window closes. The window is closed
                    // through the underlying Dialog object, whereas the connectivity path calls
                    // the fragment's own dismiss().
                    OutlinedButton(
                        onClick = {
                            ServiceLocator.offlineModeManager().setOfflineMode(true)
                            this@OfflineDialog.dialog?.dismiss()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        border = BorderStroke(1.dp, navigationBarColor),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = navigationBarColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = navigationBarColor,
                        ),
                    ) {
                        Text(
                            text = translator.translate("offline.notification.use_offline"),
                            color = navigationBarColor,
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the dialog carries no state that must survive the framework
         * recreating the fragment.
         */
        fun newInstance() = OfflineDialog()
    }
}
