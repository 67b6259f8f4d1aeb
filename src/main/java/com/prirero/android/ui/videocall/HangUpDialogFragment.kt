/*
 * HangUpDialogFragment shows a translated confirmation dialog for leaving a video call. Confirming
 * marks the call inactive, starts the session hang-up on the session's own scope, and ends the
 * activity task. Choosing to stay just dismisses the dialog. The view binding lives only between
 * onViewCreated and onDestroyView.
 */
package com.prirero.android.ui.videocall

import common.ServiceLocator



import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import core.CallState
import o.UserActionTrackingStrategyLegacy as VideoCallActivity
import kotlinx.coroutines.launch

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {
    private var _binding: DialogVideoCallHangUpBinding? = null
    /**
     * Throws if used outside the window from onViewCreated to onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallHangUpBinding.bind(view)
        ServiceLocator.translationHelper().let { strings ->
            with(binding) {
                title.text = strings.translate("video_calls.dismiss.title") as CharSequence?
                subtitle.text = strings.translate("video_calls.dismiss.message") as CharSequence?
                hangUp.text = strings.translate("video_calls.dismiss.confirm_action") as CharSequence?
                stay.text = strings.translate("video_calls.dismiss.cancel_action") as CharSequence?

                hangUp.setOnClickListener {
                    (activity as? VideoCallActivity)?.let { activity ->
                        CallState.getInstance().active = false

                        val session = ServiceLocator.videoCallSession()
                        // The hang-up runs on the session's own scope and dispatcher, so it can
                        // keep running after the activity finishes on the next line without
                        // waiting for it.
                        session.scope.launch(session.dispatcher) {
                            session.hangUp()
                        }
                        activity.finishAndRemoveTask()
                    }
                }
                stay.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.also { binding ->
            binding.hangUp.setOnClickListener(null)
            binding.stay.setOnClickListener(null)

            // The binding is cleared only after the listeners are detached, because the binding
            // getter throws once it is null.
            _binding = null
        }
    }
}
