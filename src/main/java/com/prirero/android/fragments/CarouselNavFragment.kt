/*
 * Shows a pager of carousel slides, loading the slide data through the nav document's source
 * loader and keeping the selected page when the fragment is recreated. onCreateView builds the
 * presenter. It then renders slides already held in mData, or shows progress and starts a
 * coroutine tied to the view lifecycle that loads the slides and sends them to displaySlides
 * through LiveData. The pager position is saved in onSaveInstanceState, restored in onCreate,
 * updated by setPosition and applied again each time slides are displayed.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirero.android.R
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.lifecycle.asLiveData
import androidx.lifecycle.coroutineScope
import o.CarouselNavPresenter
import shared.logError

class CarouselNavFragment : NavFragment<NavDoc, CarouselNavPresenter>() {

    /**
     * Cached slides; when non-null, a recreated view shows them without loading again.
     */
    protected var mData: List<Map<String, Any>>? = null
    protected var mPagerPosition: Int = 0

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("pager_position", mPagerPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Restored before onCreateView runs, so displaySlides selects the same page as before.
            mPagerPosition = savedInstanceState.getInt("pager_position")
        }
    }

    override fun onStart() {
        super.onStart()
        val r: View = view!!
        r.tag = WITH_PAGER_TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val convertView =
            inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)
        this.navView = CarouselNavPresenter(this, navDoc, convertView)

        val data = mData
        if (data == null) {
            navView!!.showProgress()
            val lifecycleScope =
                viewLifecycleOwner.lifecycle.coroutineScope
            // Launched in the view lifecycle's scope, so the load is cancelled when the view is
            // destroyed.
            sourceLoaderJob = lifecycleScope.launch {
                // With no source loader, nothing calls displaySlides and the progress indicator
                // stays shown.
                val sourceLoader = navDoc!!.sourceLoader ?: return@launch
                // On the home screen a deferred preload waits for the configured delay first
                if (isHome && sourceLoader.delayedPreloadManager.shouldDelayLoad()) {
                    delay(sourceLoader.configurationManager.getLoadDelayMillis())
                }
                // Load errors are only logged; the flow then ends without calling displaySlides.
                sourceLoader.load<List<Map<String, Any>>>()
                    ?.onEach { mData = it }
                    ?.catch { e ->
                        logError(
                            "Failed to load carousel slides: $e"
                        )
                    }
                    ?.let {
                        it.asLiveData().observe(
                            viewLifecycleOwner,
                            ::displaySlides
                        )
                    }
            }
        } else {
            displaySlides(data)
        }

        return navView!!.createView()
    }

    override fun onReloadTriggered() {
        navDoc!!.sourceLoader?.reload()
    }

    /**
     * Replaces the adapter's pages, refreshes it and reselects the stored position; a null list is
     * passed straight to the adapter.
     */
    internal fun displaySlides(slidesData: List<Map<String, Any>>?) {
        mData = slidesData

        val navView = this.navView

        val pagerPosition = mPagerPosition
        val ozoneSingleAdapter = navView!!.adapter
        ozoneSingleAdapter.pages = slidesData
        ozoneSingleAdapter.notifyDataSetChanged()
        navView.selectPage(pagerPosition)
    }

    fun setPosition(position: Int) {
        // Only stores the index; it takes effect on the next displaySlides call or saved state.
        mPagerPosition = position
    }

    companion object {
        const val WITH_PAGER_TAG = "with_pager"
    }
}
