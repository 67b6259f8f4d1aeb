/*
 * Shows a single image from a URL full screen, under a toolbar whose up button leaves the screen.
 * The URL is read in onCreate from saved state, falling back to the arguments, and
 * onSaveInstanceState writes it back so the fragment can be recreated. onViewCreated makes the
 * toolbar the activity's action bar, wires up navigation and starts an asynchronous load that
 * fills the ImageView. onResume and onPause switch fullscreen mode and screen orientation on and
 * off together.
 */
package com.prirero.android.fragments.feed

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import com.prirero.sanofi17.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.functions.ResetNavigationFunction
import app.ImageLoader
import androidx.navigation.Navigation

class FullscreenImageFragment : CoreFragment(R.layout.fragment_image_fullscreen) {

    private lateinit var translucentToolbar: Toolbar
    private lateinit var imagePreview: ImageView
    private lateinit var imageUrl: String

    companion object {
        /**
         * This key holds the URL string, not a bitmap. The arguments and the saved state both use
         * it.
         */
        const val ARGS_IMAGE_URL = "imageBitmap"
        const val BACKSTACK_TAG = "ExpandedImageDialog"

        @JvmStatic
        fun fullscreenArgs(imageUrl: String): Bundle = bundleOf(
                Pair("fullscreen", true),
                Pair("with_toolbar", false),
                Pair(ARGS_IMAGE_URL, imageUrl)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the arguments. If both are missing, the empty string is
        // passed to the loader.
        imageUrl = savedInstanceState?.getString(ARGS_IMAGE_URL) ?: arguments?.getString(ARGS_IMAGE_URL).orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        translucentToolbar = view.findViewById<Toolbar>(R.id.toolbar)!!

        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(translucentToolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // A single space leaves the bar without visible title text.
            it.supportActionBar?.title = " "
        }

        translucentToolbar.setNavigationOnClickListener {
            // navigateUp returns false when there is nothing to go back to, and only then is the
            // reset run.
            if (Navigation.findNavController(translucentToolbar).navigateUp()) {
                return@setNavigationOnClickListener
            }

            ResetNavigationFunction().execute(this)
        }

        imagePreview = view.findViewById<ImageView>(R.id.imagePreview)!!

        ImageLoader.loadDrawable(imageUrl, requireContext(), listener = object : ImageLoader.ImageLoadListener() {
            override fun onLoadingComplete(drawable: Drawable?) {
                super.onLoadingComplete(drawable)

                // A null drawable leaves the preview unchanged.
                drawable?.let {
                    imagePreview.setImageBitmap(drawable.toBitmap())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()

        (activity as? PrireRoActivity)?.setFullscreenMode(true)
        // Allow rotation while the image is shown
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onPause() {
        super.onPause()

        (activity as? PrireRoActivity)?.setFullscreenMode(false)
        // Lock back to portrait when leaving the image
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the listener drops the toolbar's reference to this fragment's lambda once the
        // view is gone.
        translucentToolbar.setNavigationOnClickListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(ARGS_IMAGE_URL, imageUrl)
    }
}
