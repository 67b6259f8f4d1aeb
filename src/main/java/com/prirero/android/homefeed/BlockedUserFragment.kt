/*
 * Shows a Compose screen saying a user is blocked, with a button that offers to unblock them.
 * onCreateView hosts the composition in a ComposeView and wraps BlockedUserContent in a Scaffold
 * with a top bar. The content's button calls unblockUser, which shows a confirmation dialog whose
 * confirm button calls unblockUserConfirm. That last step reads userId and repository from the
 * view model, starts the unblock request on the repository's coroutine scope when online, and then
 * pops the back stack. The view model is passed down to each of these steps.
 */
package com.prirero.android.homefeed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import kotlinx.coroutines.launch
import shared.BlockedUserViewModel
import app.LocalAppColors as LocalContrastColors
import shared.LocalContrastMode as LocalContrastModeHelper
import o.LocalTranslator as LocalTrHelper
import o.TypedFactoryRegistry.Companion.PrireRoTopAppBar as NavigationTopBar

class BlockedUserFragment : CoreFragment() {

    /**
     * Created lazily on first access and scoped to this fragment; the factory receives the
     * fragment and its arguments bundle.
     */
    private val viewModel: BlockedUserViewModel by viewModels {
        BlockedUserViewModel.Factory(this, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())

        // Ties disposal of the composition to the lifecycle of the fragment's view tree, so it is
        // released when that view is destroyed and not merely when the ComposeView is detached.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        view.setContent {
            // Read from the composition local, so changing the contrast mode recomposes this
            // block; here it only picks the Scaffold background.
            val isDarkMode = LocalContrastModeHelper.current.appearance ==
                ContrastModeHelper.Appearance.Dark

            MaterialTheme {
                // The top bar color comes from the theme's navigation_bar background_color entry,
                // with -1 passed to colorOrDefault as the fallback. The unblock button uses the
                // same lookup, so the two match. The bar's navigation click pops this fragment off
                // the navigation stack.
                Scaffold(
                    topBar = {
                        NavigationTopBar(
                            "",
                            containerColor = Color(
                                themeHelper.colorOrDefault(
                                    themeHelper.loadTheme().default.path("navigation_bar").path("background_color").asText(),
                                    -1,
                                ),
                            ),
                            titleTextColor = Color(themeHelper.navigationTitleColor),
                            onNavigationClick = { view.findNavController().popBackStack() },
                        )
                    },
                    backgroundColor = if (isDarkMode) Color.Black else Color.White,
                ) {
                    BlockedUserContent(viewModel)
                }
            }
        }
        return view
    }

    @Composable
    fun BlockedUserContent(
        viewModel: BlockedUserViewModel,
    ) {
        val contrastColors = LocalContrastColors.current

        // Decides only the title color below; the message text uses a fixed color whatever the
        // mode.
        val isDarkMode = LocalContrastModeHelper.current.appearance ==
            ContrastModeHelper.Appearance.Dark

        val trHelper = LocalTrHelper.current

        // The column background comes from contrastColors.contrastColor, given Color.White,
        // ContrastModeColor.Background3 and false, not from isDarkMode.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    contrastColors.contrastColor(
                        Color.White,
                        ContrastModeColor.Background3,
                        false,
                    ),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon's 63dp top padding matches the button's 63dp bottom padding, so the column
            // has equal space at both ends.
            Image(
                painter = painterResource(com.prirero.sanofi17.R.drawable.ic_blocked_user),
                contentDescription = "blocked user icon",
                modifier = Modifier
                    .padding(top = 63.dp)
                    .size(32.dp),
            )

            // Title and message share 57dp side margins; the title is bold and set to ellipsize on
            // overflow, while the message below is centered.
            Text(
                text = trHelper.translate("block_user.blocked_screen.title"),
                modifier = Modifier.padding(
                    start = 57.dp,
                    top = 16.dp,
                    end = 57.dp,
                ),
                color = if (isDarkMode) {
                    Color.White
                } else {
                    Color.Black
                },
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = trHelper.translate("block_user.blocked_screen.message"),
                modifier = Modifier.padding(
                    start = 57.dp,
                    end = 57.dp,
                    bottom = 16.dp,
                ),
                color = Color(0xFF7D8082),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // A click only opens the confirmation dialog; nothing is unblocked until its confirm
            // button is pressed.
            Button(
                onClick = {
                    unblockUser(viewModel)
                },
                modifier = Modifier.padding(bottom = 63.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(
                        themeHelper.colorOrDefault(
                            themeHelper.loadTheme().default.path("navigation_bar").path("background_color").asText(),
                            -1,
                        ),
                    ),
                    contentColor = Color(themeHelper.navigationTitleColor),
                ),
            ) {
                // Uses the same color as the button's contentColor, so the label matches the top
                // bar title.
                Text(
                    text = trHelper.translate("block_user.blocked_screen.button_unblock"),
                    modifier = Modifier,
                    color = Color(themeHelper.navigationTitleColor),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    // Asks for confirmation before unblocking
    private fun unblockUser(viewModel: BlockedUserViewModel) {
        // Without an attached activity, the click does nothing and no dialog appears.
        activity?.let { context ->
            val builder = AlertDialog.Builder(context)

            builder.setTitle(trHelper.translate("block_user.unblock_modal.title"))
            builder.setMessage(
                trHelper.translate("block_user.unblock_modal.message"),
            )

            // Confirm passes this fragment itself so unblockUserConfirm can navigate from it; the
            // dialog and button index are passed along as received.
            builder.setPositiveButton(
                trHelper.translate("block_user.unblock_modal.button_confirm"),
            ) { dialog, which ->
                unblockUserConfirm(
                    viewModel,
                    this,
                    dialog,
                    which,
                )
            }

            // Cancel does nothing beyond the dismissal the dialog performs on any button press.
            builder.setNegativeButton(
                trHelper.translate("block_user.unblock_modal.button_cancel"),
            ) { _, _ -> }

            builder.create().show()
        }
    }

    // Unblocks the user, then leaves the screen
    private fun unblockUserConfirm(
        viewModel: BlockedUserViewModel,
        fragment: BlockedUserFragment,
        di: DialogInterface,
        i: Int,
    ) {
        // When userId is null, the let block is skipped, no request is sent, and the screen is
        // still popped.
        viewModel.userId?.let { user ->
            val repository = viewModel.repository
            // Read once at confirmation, so this value is the one sent even if the coroutine
            // starts later.
            val appEIDPID = repository.event.appEIDPID
            val canSendAnaliticsEvent = repository.connection.isOnline()

            // Offline, the unblock request is skipped and the screen stays open so the user can
            // try again.
            if (canSendAnaliticsEvent) {
                // Runs in the repository's scope, not one tied to this fragment, so the request is
                // not cancelled by leaving the screen. The pop below does not wait for it, so its
                // result is not reported here.
                repository.scope
                    .launch {
                        repository.unblockUser(
                            appEIDPID,
                            user,
                        )
                    }
            } else {
                // Because let is inline, this return leaves unblockUserConfirm itself, not just
                // the lambda, which is what skips the pop below.
                return
            }
        }

        // Pops straight away unless the device was offline.
        fragment.findNavController()
            .popBackStack()
    }
}
