package com.prirero.android.homefeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import common.FeedStyle
import common.LocalFeedStyle
import common.LocalNav
import common.UserActionViewModel
import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        const val BANNER_MIN_HEIGHT = 45
        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f
    }

    private val viewModel: UserActionViewModel by viewModels {
        UserActionViewModel.Factory(this, arguments)
    }

    private var cacheKeys = Pair("", "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Keep the previous avatar key and create a new one for this view
            cacheKeys = cacheKeys.copy(
                first = cacheKeys.second,
                second = "AVATAR_${DateTime.now()}"
            )
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val nav: JsonNode = ThemeHelper.getInstance().getTheme().getNav(getNavDoc())
                CompositionLocalProvider(
                    LocalFeedStyle provides FeedStyle.current,
                    LocalNav provides nav
                ) {
                    HomeFeedComposeFragmentContent(this@HomeFeedComposeFragment, nav)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        if(activity?.isChangingConfigurations == false) {
            viewModel.onStop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onStop()
    }


}
