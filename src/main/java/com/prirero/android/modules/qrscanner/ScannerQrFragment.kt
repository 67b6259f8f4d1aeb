/*
 * Draws a QR code from the view model's qrCode string and puts an avatar image, loaded from a URL,
 * over it. Every state emission calls both setters. A null code or URL returns early, so the view
 * keeps what it last showed. The code is encoded in a post callback so the root view has been
 * measured by then, and its size is 70% of the root's smaller side. The binding is cleared in
 * onDestroyView, so the image-load callbacks read _binding and return when it is gone.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import androidx.core.graphics.drawable.toBitmap
import app.ImageLoader
import com.bumptech.glide.request.target.Target
import shared.Logger as ErrorReporter
import core.QrEncoder
import o.ScannerViewModel as ScanViewModel
import o.ViewNameProvider

class ScannerQrFragment :
    Fragment(R.layout.fragment_scanner_qr),
    ViewNameProvider {

    override fun getViewName() = "scanner/qr"

    private var _binding: FragmentScannerQrBinding? = null
    private val binding get() = _binding!!

    private var viewModel: ScanViewModel? = null

    fun withViewModel(viewModel: ScanViewModel) {
        this.viewModel = viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerQrBinding.bind(view)

        // Each emission encodes the code and requests the avatar again, even if those values did
        // not change.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.state?.collect { state ->
                setQrImage(state.qrCode)
                setQrAvatar(state.qrAvatarUrl)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setQrImage(qrCode: String?) {
        qrCode ?: return
        with(binding.qrContainer) {
            // Posting defers the work until after layout, so qrImageSize reads measured sizes
            // instead of zero.
            post {
                try {
                    // For example, a 1080×1920 root gives a smaller side of 1080 and a bitmap size
                    // of (0.7 × 1080).toInt() = 756.
                    setImageBitmap(QrEncoder.encode(qrCode, BarcodeFormat.QR_CODE, qrImageSize))
                    cornerRadius = 50f
                } catch (e: WriterException) {
                    // A failed encode is reported, and the container keeps its previous image.
                    ErrorReporter.report(e, "Failed encoding QR")
                }
            }
        }
    }

    private fun setQrAvatar(qrAvatarUrl: String?) {
        qrAvatarUrl ?: return
        // SIZE_ORIGINAL asks for the drawable at its own dimensions rather than a size scaled to
        // the view.
        ImageLoader.loadDrawable(
            qrAvatarUrl,
            requireContext(),
            Target.SIZE_ORIGINAL,
            Target.SIZE_ORIGINAL,
            object : ImageLoader.ImageLoadListener() {
                override fun onLoadingComplete(resource: Drawable?) {
                    resource ?: return
                    // Loading can finish after onDestroyView has nulled the binding. The `binding`
                    // getter would then throw, so this returns instead.
                    val avatar = _binding?.qrAvatar ?: return
                    with(avatar) {
                        visibility = VISIBLE
                        setImageBitmap(resource.toBitmap())
                        borderColor = Color.WHITE
                        borderWidth = 12f
                        setOval(true)
                    }
                }

                override fun onLoadingFailed(e: Exception?) {
                    // On failure the avatar is hidden, so the QR code is shown alone.
                    _binding?.qrAvatar?.visibility = GONE
                }
            }
        )
    }

    // Scaled size of the root view's smaller side
    private val qrImageSize: Int
        get() {
            // Takes the smaller measured side. When width and height are equal, the height is
            // used.
            val viewWidth = if (binding.root.measuredHeight > binding.root.measuredWidth) {
                binding.root.measuredWidth
            } else {
                binding.root.measuredHeight
            }
            return (QR_SIZE_PERCENT * viewWidth).toInt()
        }

    companion object {
        private const val QR_SIZE_PERCENT = 0.7f
    }
}
