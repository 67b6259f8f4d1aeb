/*
 * Renders the offline home from an OfflineBannerState and a TranslationSource, and turns row taps
 * into local broadcasts. Every visible text is looked up by key through resources.translate.
 * Colors come either from the caller or from fixed dark and light pairs picked by isDarkMode. The
 * refresh button only asks the connectivity monitor to poll, and the screen shows whatever state
 * the caller passes next. Each tap on a shown row hands that row's targets to sendTargets, which
 * broadcasts them on the host view's context.
 */
package o

import android.content.Intent
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil.compose.AsyncImage
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.ServiceLocator

/**
 * The offline home screen: a top bar with the screen title, the cached offline banner image, a
 * card with the offline notice and a refresh button, and the rows that work offline. Back leaves
 * the app, since this screen is the root while offline.
 */
@Composable
fun OfflineHomeContent(
    fragment: Fragment,
    isDarkMode: Boolean,
    resources: TranslationSource,
    primaryColor: Color,
    secondaryColor: Color,
    state: OfflineBannerState,
    buttonColor: Color,
    buttonTextColor: Color,
    hostView: View,
) {
    // Finishes the whole hosting activity, not just this fragment. requireActivity() throws if the
    // fragment is no longer attached.
    BackHandler { fragment.requireActivity().finish() }
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(resources.translate("offline.home.screen_title")) },
                    backgroundColor = primaryColor,
                    contentColor = secondaryColor,
                )
            },
            backgroundColor = if (isDarkMode) Color(0xFF18191A) else Color(0xFFF2F2F2),
        ) { padding ->
            Column(modifier = Modifier.padding(padding).fillMaxSize()) {
                // An empty URL means no cached banner, so no image slot is laid out and the notice
                // card moves to the top.
                if (state.bannerUrl.isNotEmpty()) {
                    // FillWidth scales the image to the full width and keeps its aspect ratio, so
                    // the image's shape sets its height.
                    AsyncImage(
                        model = state.bannerUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth,
                    )
                }
                // Modifier order matters here. The padding before background leaves a 16dp outer
                // margin, and the padding after it puts 16dp inside the rounded card.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .background(if (isDarkMode) Color(0xFF252627) else Color.White, RoundedCornerShape(8.dp))
                        .padding(16.dp)
                ) {
                    Text(
                        text = resources.translate("offline.notification.title"),
                        color = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFF191A1A),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = resources.translate("offline.home.message"),
                        modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
                        color = if (isDarkMode) Color(0xFFB1B3B8) else Color(0xFF4B4C4E),
                        fontSize = 14.sp,
                    )
                    // The tap only triggers a connectivity poll. Any change of screen has to come
                    // from the caller reacting to that poll.
                    Button(
                        onClick = { ServiceLocator.connectivityMonitor().pollInfo() },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = buttonColor,
                            contentColor = buttonTextColor,
                            disabledBackgroundColor = Color.Transparent,
                            disabledContentColor = buttonTextColor,
                        ),
                    ) {
                        Text(text = resources.translate("offline.notification.refresh"), color = buttonTextColor)
                    }
                }
                // The rows sit below the card in the same Column, and only this list scrolls.
                LazyColumn {
                    // The index is used only to leave out the divider after the last entry. With
                    // three rows, dividers follow indexes 0 and 1.
                    itemsIndexed(state.rows) { index, row ->
                        val title = when (row) {
                            is ItemRow -> row.title
                            is TabBarItemRow -> row.title
                            // Other row types render nothing.
                            else -> return@itemsIndexed
                        }
                        // This cast holds because only ItemRow and TabBarItemRow get past the
                        // when, and EventRows builds both as Row.
                        val targets = (row as com.prirero.android.spotmanmenu.rows.Row).target
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { sendTargets(hostView, targets) }
                                .padding(16.dp),
                            color = if (isDarkMode) Color(0xFFE4E6EB) else Color(0xFF191A1A),
                        )
                        if (index < state.rows.lastIndex) Divider()
                    }
                }
            }
        }
    }
}

/** Sends one local broadcast for each target of a row, in list order; no targets send nothing. */
private fun sendTargets(hostView: View, targets: List<String>?) {
    // Each target gets a fresh intent carrying it under the "target" extra. LocalBroadcastManager
    // delivers only to receivers inside this app's process.
    targets?.forEach { target ->
        LocalBroadcastManager.getInstance(hostView.context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target)
        )
    }
}
