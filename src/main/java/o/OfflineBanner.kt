/*
 * Draws a full-width 28 dp status strip whose colour, translated header and tap action follow the
 * connectivity monitor's state: green when it is CONNECTED, dark grey otherwise. Two flows from
 * the same monitor are collected. The connectivity state decides online versus offline, and the UI
 * event stream decides whether the refresh icon spins. A tap while online asks the replicator to
 * synchronize, and a tap while offline asks the monitor to poll. The refresh icon is drawn only
 * while offline.
 */
package o

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.sanofi17.R
import common.ServiceLocator as AppComponents

@Composable
fun OfflineBanner() {
    val offlineController = AppComponents.connectivityMonitor()
    // Until the flow emits, the state is INITIAL, which is not CONNECTED, so the first frame shows
    // the offline look.
    val connectionState = offlineController.connectivityState.collectAsState(initial = ConnectivityState.INITIAL)
    val isOnlineCalculation = remember(connectionState) {
        { connectionState.value == ConnectivityState.CONNECTED }
    }
    // Readers of isOnline are invalidated only when the CONNECTED comparison flips, not on every
    // state emission such as a switch between two non-connected states.
    val isOnline by derivedStateOf(isOnlineCalculation)
    // Starts as DONE, so the icon stays still before any event arrives.
    val refreshState by offlineController.uiEvents.collectAsState(initial = ConnectivityMonitor.UiEvent.DONE)

    Row(
        modifier = Modifier
            .height(28.dp)
            .background(Color(if (isOnline) 0xFF2DD268 else 0xFF4B4C4E), RectangleShape)
            .fillMaxWidth()
            .clickable {
                if (isOnline) {
                    val syncManager = AppComponents.getReplicator()
                    // A forced sync of the local changes (the replicator flushes synchronously).
                    syncManager.synchronize(null, true)
                } else {
                    // Offline taps poll the monitor instead of syncing.
                    offlineController.pollInfo()
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Offline message
        Text(
            text = LocalTranslator.current.translate(
                if (isOnline) "offline.header.online" else "offline.header.offline"
            ),
            modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        // The refresh icon keeps spinning while a refresh is running
        val targetRotation = if (refreshState == ConnectivityMonitor.UiEvent.LOADING) 360f else 0f
        val infiniteTransition = rememberInfiniteTransition()
        // While LOADING, the angle runs linearly from 0 to 360 degrees in 1000 ms and restarts,
        // giving one turn per second. Otherwise it animates from 0 to 0 and the icon stays still.
        val rotation by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = targetRotation,
            animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing))
        )

        if (!isOnline) {
            // Refresh icon
            Icon(
                painter = painterResource(id = R.drawable.ic_offline_refresh),
                contentDescription = null,
                modifier = Modifier.rotate(rotation),
                tint = Color.White
            )
        }
    }
}
