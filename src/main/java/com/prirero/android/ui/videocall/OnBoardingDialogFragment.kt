/*
 * Shows a pre-join dialog for a video call, with a front-camera preview and buttons to choose
 * whether to start with camera and microphone. The session and conversation ids come from saved
 * state or the arguments, and are saved back on state save. Each onStart starts the camera
 * permission flow. A grant marks both buttons selected, and setupCamera then binds the preview
 * once the camera provider future completes. The button taps either toggle their selection or ask
 * for the missing permission, sometimes through an explanatory alert first. Join passes both
 * selection states to the coordinator, which hands back a bundle for navigation.
 */
package com.prirero.android.ui.videocall

import common.ServiceLocator



import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.common.util.concurrent.ListenableFuture
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallOnboardingBinding
import o.PermissionUtils as PermissionChecker
import app.PrePermissionDialog as PermissionPrompts
import androidx.appcompat.app.AlertDialog.Builder as PlatformUtilKt
import o.ActivationTextFormatter as TextFormatter
import app.VideoCallCoordinator
import app.EventRepository as VideoCallRepository
import androidx.core.view.isVisible

/**
 * Both dependencies default to ServiceLocator lookups. The fragment cannot be created without a
 * conversation id in its arguments or in its saved state.
 */
class OnBoardingDialogFragment(
    private val repository: VideoCallRepository = ServiceLocator.eventMapper(),
    private val videoCallCoordinator: VideoCallCoordinator = ServiceLocator.videoCallCoordinator(),
) : DialogFragment(R.layout.dialog_video_call_onboarding) {

    private var _binding: DialogVideoCallOnboardingBinding? = null
    /**
     * Valid only between onViewCreated and onDestroyView; any access outside that window throws,
     * because of the !!.
     */
    private val binding get() = _binding!!

    /**
     * May be null. It is passed unchanged to joinVideoCall.
     */
    private var sessionId: String? = null
    /**
     * Assigned in onCreate before any view callback can read it.
     */
    private lateinit var conversationId: String

    private var _permissionsRequest: ActivityResultLauncher<Array<String>>? = null
    private val permissionsRequest: ActivityResultLauncher<Array<String>> get() = _permissionsRequest!!

    /**
     * Non-null means a preview is set up or pending for the current view. setupCamera assigns it,
     * and onDestroyView clears it so the next grant can bind again.
     */
    private var _cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> get() = _cameraProviderFuture!!

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the result API requires. A single false value in the result map shows the toast
     * and stops the flow.
     */
    private val cameraPermissionRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.any { !it.value }) {
                Toast.makeText(
                    requireActivity(),
                    ServiceLocator.translationHelper().translate("general.camera_no_access.error_message"),
                    Toast.LENGTH_SHORT
                ).show()
                return@registerForActivityResult
            }

            // The preview is already set up for this view; the user's button choices are kept.
            if (_cameraProviderFuture != null) return@registerForActivityResult

            // On the first grant for this view, both buttons are marked selected, so an immediate
            // join starts with video and audio.
            with(binding) {
                noVideoPlaceholder.isVisible = false
                fabDisableCamera.isSelected = true
                fabMute.isSelected = true
            }

            setupCamera()
        }

    /**
     * A grant here only turns the mute button on; the camera state and the placeholder stay as
     * they are.
     */
    private val microphonePermissionRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.any { !it.value }) {
                Toast.makeText(
                    requireActivity(),
                    ServiceLocator.translationHelper().translate("general.microphone_no_access.error_message"),
                    Toast.LENGTH_SHORT
                ).show()
                return@registerForActivityResult
            }

            binding.fabMute.isSelected = true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so the value survives recreation. A null saved
        // value falls through to the arguments.
        sessionId = savedInstanceState?.getString(SESSION_ID_KEY) ?: arguments?.getString(SESSION_ID_KEY)
        // With no saved state, a missing arguments bundle or a missing key throws here.
        conversationId =
            savedInstanceState?.getString(CONVERSATION_ID_KEY) ?: arguments!!.getString(CONVERSATION_ID_KEY)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = DialogVideoCallOnboardingBinding.bind(view)

        with(binding) {
            _permissionsRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                when {
                    PermissionChecker.hasPermissions(*PermissionChecker.cameraPermissionList) -> {
                        noVideoPlaceholder.isVisible = false
                        fabDisableCamera.isSelected = true
                        fabMute.isSelected = true
                        setupCamera()
                    }
                    PermissionChecker.hasPermissions(*PermissionChecker.audioPermissionList) -> {
                        noVideoPlaceholder.isVisible = true
                        fabMute.isSelected = true
                        fabDisableCamera.isSelected = false
                    }
                    else -> {
                        noVideoPlaceholder.isVisible = true
                        fabDisableCamera.isSelected = false
                        fabMute.isSelected = false
                    }
                }
            }

            val strings = ServiceLocator.translationHelper()
            title.text = strings.translate("video_calls.onboard.title")
            subtitle.text = strings.translate("video_calls.onboard.intro")
            join.text = strings.translate("video_calls.actions.join")

            close.setOnClickListener {
                // Finishes the whole hosting activity instead of only dismissing this dialog.
                activity?.finishAfterTransition()
            }

            join.setOnClickListener {
                // The coordinator fills the bundle and calls back, and navigation happens only
                // inside that callback. A selected button means on: a selected camera button
                // becomes START_WITH_VIDEO=true.
                videoCallCoordinator.joinVideoCall(sessionId, conversationId) { bundle ->
                    bundle.putBoolean("VideoCallFragment.START_WITH_VIDEO", fabDisableCamera.isSelected == true)
                    bundle.putBoolean("VideoCallFragment.START_WITH_AUDIO", fabMute.isSelected == true)
                    findNavController().navigate(R.id.to_fragment_video_call, bundle)
                }
            }

            // Without audio permission the tap only requests it. On a grant the callback selects
            // the button, so that first tap ends with the mute button on rather than toggled.
            fabMute.setOnClickListener {
                if (PermissionChecker.hasPermissions(*PermissionChecker.audioPermissionList)) {
                    toggleButton(it)
                } else {
                    requestMicrophonePermission()
                }
            }

            fabDisableCamera.setOnClickListener {
                if (PermissionChecker.hasPermissions(*PermissionChecker.cameraPermissionList)) {
                    toggleButton(it)
                    // The placeholder is visible exactly when the camera button is deselected.
                    noVideoPlaceholder.isVisible = !it.isSelected
                } else {
                    requestCameraPermission()
                }
            }

            // The event name is read only when the repository reports it initialized; otherwise
            // the placeholder keeps its layout text.
            if (repository.isEventInitialized) {
                noVideoPlaceholder.text = TextFormatter.format(repository.event.eventName)
            }
        }
    }

    /**
     * If the explanatory alert was shown, the system request starts only from its Continue button,
     * and Cancel leaves the permission unrequested. Otherwise the request is launched directly.
     */
    private fun requestMicrophonePermission() {
        if (showPrePermissionRequestDialog(
                permissions = PermissionChecker.audioPermissionList,
                title = PermissionPrompts.Texts.Microphone.title(),
                rationale = PermissionPrompts.Texts.Microphone.message(),
            ) { microphonePermissionRequest.launch(PermissionChecker.audioPermissionList) }) return

        microphonePermissionRequest.launch(PermissionChecker.audioPermissionList)
    }

    /**
     * Same two-path flow as the microphone request, but for the camera list and its launcher.
     */
    private fun requestCameraPermission() {
        if (showPrePermissionRequestDialog(
                permissions = PermissionChecker.cameraPermissionList,
                title = PermissionPrompts.Texts.Camera.title(),
                rationale = PermissionPrompts.Texts.Camera.message(),
            ) { cameraPermissionRequest.launch(PermissionChecker.cameraPermissionList) }) return

        cameraPermissionRequest.launch(PermissionChecker.cameraPermissionList)
    }

    /**
     * Returns true exactly when the alert was shown, so the caller knows the launch is deferred to
     * the alert's positive button and must not also launch at once.
     */
    private fun showPrePermissionRequestDialog(
        permissions: Array<String>,
        title: String,
        rationale: String,
        onAllow: () -> Unit,
    ): Boolean {
        // Only display a prompt if we actually need to request permissions
        val shouldShowDialog = PermissionPrompts.isEnabled() && !PermissionChecker.hasPermissions(*permissions)

        if (shouldShowDialog) {
            // The negative button has no listener, so pressing it just dismisses the alert.
            PlatformUtilKt(requireContext(), R.style.CustomDialogTheme)
                .setTitle(title)
                .setPositiveButton(ServiceLocator.translationHelper().translate("general.continue")) { _, _ -> onAllow() }
                .setNegativeButton(ServiceLocator.translationHelper().translate("general.cancel"), null)
                .setMessage(rationale)
                .create()
                .show()
        }

        return shouldShowDialog
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the transparent background and full-screen size are
        // applied here.
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // onStart runs on every return to the foreground, so the camera flow starts again each
        // time. When access is already held, the launch returns granted results without a system
        // prompt; the callback binds the preview only when this view has none yet, as a bound
        // preview restarts with the fragment, and the buttons keep the user's choices.
        requestCameraPermission()
    }

    private fun setupCamera() {
        // The future is stored before the listener is attached, so the listener can compare its
        // captured future against the field by identity.
        val future = ProcessCameraProvider.getInstance(requireContext())
        _cameraProviderFuture = future
        cameraProviderFuture.addListener({
            // Skipped when the view was destroyed or a newer future replaced this one.
            if (_cameraProviderFuture !== future || _binding == null) return@addListener
            // The listener runs only after the future completes, so get does not block the main
            // thread; a failed future makes get throw here.
            val cameraProvider = future.get()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Binds to this fragment as lifecycle owner, so CameraX starts and stops the preview with the
     * fragment's lifecycle.
     */
    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview: Preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build()
        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    private fun toggleButton(view: View) {
       // Selection is the on/off state that join reads.
       view.isSelected = !view.isSelected
    }

    /**
     * Writes both ids under the same keys that onCreate reads first.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SESSION_ID_KEY, sessionId)
        outState.putString(CONVERSATION_ID_KEY, conversationId)
    }

    /**
     * Clearing the future makes any pending camera listener return early, and lets a later grant
     * set up a fresh preview for a new view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            close.setOnClickListener(null)
            join.setOnClickListener(null)
            fabDisableCamera.setOnClickListener(null)
            fabMute.setOnClickListener(null)
        }
        _binding = null
        _cameraProviderFuture = null
        permissionsRequest.unregister()
        _permissionsRequest = null
    }

    companion object {
        @JvmStatic
        fun dialogArgs(sessionId: String?, conversationId: String): Bundle {
            return bundleOf(
                SESSION_ID_KEY to sessionId,
                CONVERSATION_ID_KEY to conversationId,
            )
        }
    }
}

/**
 * Shared by the arguments bundle and the saved-state bundle.
 */
const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"
