/*
 * Shows a dialog with translated title, hint and two buttons, sized in onStart to three quarters
 * of the screen width. Unmute stores a DialogResult under "UNMUTE_ACTION" in the previous back
 * stack entry's saved state and then closes. Cancel only closes, so no result is written. The view
 * binding is held only from onViewCreated until onDestroyView.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding
import com.prirero.sanofi17.R
import common.ServiceLocator

/**
 * Dialog to unmute user's audio
 */
class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {

    private var _binding: DialogVideoCallUnmuteBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallUnmuteBinding.bind(view)

        val strings = ServiceLocator.translationHelper()
        binding.title.text = strings.translate("video_calls.unmute_modal.title")
        binding.subtitle.text = strings.translate("video_calls.unmute_modal.hint")
        binding.unmute.text = strings.translate("video_calls.unmute")
        binding.cancel.text = strings.translate("video_calls.dismiss.cancel_action")
        binding.unmute.setOnClickListener {
            // Hand the result to the previous back stack entry so that screen
            // consumes it.
            findNavController().previousBackStackEntry?.savedStateHandle
                ?.set("UNMUTE_ACTION", DialogResult())
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared while binding still resolves, since reading binding after _binding
        // is nulled would throw.
        binding.unmute.setOnClickListener(null)
        binding.cancel.setOnClickListener(null)
        _binding = null
    }
}
