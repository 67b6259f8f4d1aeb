package app

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.sanofi17.R
import kotlinx.coroutines.delay
import org.joda.time.DateTime

/**
 * Shows a bar and a label that count down from startTime + duration, where startTime and duration
 * are both in the milliseconds of DateTime.now().millis; a new startTime or duration resets every
 * remembered value below.
 */
@Composable
fun CountdownTimer(
    startTime: Long,
    duration: Int,
) {
    val timings = LocalTimings.current
    // When true, the label is drawn at half alpha; this is only toggled after time runs out.
    var markAsComplete by remember(startTime, duration) {
        mutableStateOf(false)
    }
    // Holds the milliseconds since startTime and is refreshed by the loop at the bottom, so
    // timeLeft and progress follow it.
    val elapsed = remember(startTime, duration) {
        mutableStateOf(DateTime.now().millis - startTime)
    }
    // Keyed on the elapsed State object itself, so this recomputes each time elapsed.value is
    // written. For example, duration 60000 with 15000 elapsed gives 45000.
    val timeLeft = remember(duration, elapsed) {
        derivedStateOf { duration - elapsed.value }
    }
    // The fraction still remaining, which falls from about 1 toward 0. With 45000 left of 60000 it
    // is 0.75.
    val progress by remember(timeLeft, duration) {
        derivedStateOf { timeLeft.value.toFloat() / duration }
    }
    // Smooths the 250 ms steps of progress into continuous motion of the bar.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
    )
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .border(
                1.dp,
                LocalVotingColors.current.resolveColor(
                    Color(0xFFDDDDDD),
                    ContrastModeColor.Background5,
                    false
                ),
                RoundedCornerShape(4.dp)
            )
    ) {
        // The top corners are clipped to 4.dp so the bar follows the rounded border of the Column.
        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = 4.dp,
                        topEnd = 4.dp
                    )
                ),
            color = timings.color,
            backgroundColor = Color.Transparent,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_poll_countdown),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp),
                tint = timings.color,
            )
            // A negative remainder after expiry is shown as zero instead.
            val timeLeftStr = if (timeLeft.value > 0L) timeLeft.value.formatTimeLeft() else 0L.formatTimeLeft()
            Text(
                text = timeLeftStr,
                modifier = Modifier
                    .alpha(if (markAsComplete) 0.5f else 1f)
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                color = timings.color,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
    // Updates the elapsed time while running; once the time is up, toggles the label's alpha every second.
    LaunchedEffect(startTime, duration) {
        while (true) {
            // timeLeft only changes when elapsed is written, so once it reaches zero the loop
            // stays in the blinking branch until the keys change or the composable leaves
            // composition, which cancels the coroutine at delay.
            if (timeLeft.value > 0L) {
                delay(250)
                elapsed.value = DateTime.now().millis - startTime
            } else {
                delay(1000)
                markAsComplete = !markAsComplete
            }
        }
    }
}
