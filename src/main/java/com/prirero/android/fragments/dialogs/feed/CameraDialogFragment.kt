/*
 * Shows a full-screen camera dialog that takes a photo or records a video and hands the result to
 * a CameraDialogCallbacks listener. onCreateView reads the arguments and wires the buttons, and
 * onViewCreated gets the camera provider and binds the preview, photo and video use cases for the
 * current cameraSelector. A tap on the capture button goes through takePhoto and enterPreviewMode;
 * accepting the preview runs saveImageAndReturnResult, which on one storage branch also rewrites
 * the file's EXIF orientation through saveExifAttributes. A long press starts captureVideo, whose
 * recording events drive the countdown, the button state and onVideoAvailable. The fields
 * recording, isRecording, mode and cameraSelector are shared by these paths, and each path ends in
 * dismissWithAnimation.
 */
package com.prirero.android.fragments.dialogs.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.media.Image
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.system.OsConstants
import android.text.format.DateUtils
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.camera.core.ImageCaptureException
import androidx.camera.video.Recorder

import com.prirero.android.R
import com.prirero.android.databinding.FragmentFeedCameraBinding
import com.prirero.android.fragments.dialogs.OrientationAwareDialogFragment
import com.prirero.android.helpers.Themer

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.zip.CRC32

import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import o.AnnotatedClassResolver
import o.EciesAeadHkdfPrivateKey
import o.ListNavFragment
import o.LiveAppScriptContentLiveAppScriptsData
import o.MutableInterval
import o.OTC_STATS_KEY_ACTIVECONNECTION_get
import o.PagerStatecurrentPageOffset2
import o.PropertyNamingStrategyUpperCamelCaseStrategy
import o.SnackbarKtSnackbaractionComposable11
import o.asReversed
import o.emptyMapField
import o.getMotionRanges
import o.getTrackNativeLongTasks
import o.isShortcutKey
import o.isValidApiKeyFormat
import o.loadingIndicator
import o.maxWith_XMRcp5o
import o.maySerializeAsObject
import o.native_setInXMP
import o.otc_subscriber_callbacks_on_video_enabled_set
import o.putByteLittleEndian
import o.r8lambdaSy9_yLn_O_0eNvym28XljC324iA
import o.renderAnnotation
import o.saveDocument
import o.setBackgroundColor
import o.setListParams
import o.setSmoothScrollingEnabled
import o.supportsAnnotationOverlayMode
import o.updateThreadContext
import o.writeAll

/**
 * Relies on the orientationListener values and the onRotation hook, neither declared here, for
 * capture rotation, for holding the orientation during a recording and for turning the focus
 * circle.
 */
class CameraDialogFragment : OrientationAwareDialogFragment() {

    companion object {
        /**
         * In milliseconds: it is passed through toLong() to Animator.duration, and both the
         * opening reveal and the closing conceal use it.
         */
        const val REVEAL_CONCEAL_ANIMATION_DURATION = 600
        /**
         * Read with getInt. Both this key and REVEAL_FROM_Y_ARG must be present for either
         * circular animation to run; if either is missing, dismissWithAnimation falls back to a
         * plain dismiss().
         */
        const val REVEAL_FROM_X_ARG = "FeedCameraDialogFragment#EVENT_X"
        const val REVEAL_FROM_Y_ARG = "FeedCameraDialogFragment#EVENT_Y"
        /**
         * Holds a Bitmap that onCreateDialog uses as the window background once and then removes
         * from the arguments.
         */
        const val CLIPPING_BACKGROUND = "CameraDialogFragment#ClippingBackground"
        /**
         * Value is in seconds and is read in onCreateView with 30 as the default.
         * setCountDownTextValue throws when it is zero or negative.
         */
        const val MAX_VIDEO_RECORDING_LENGTH_ARG = "FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH"
        /**
         * An ArrayList<String> that is checked for the exact entries "image" and "video". A
         * missing or empty list allows both kinds of capture.
         */
        const val MEDIA_SUPPORTED_TYPES_ARG = "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG"
        /**
         * SimpleDateFormat pattern for the MediaStore title and the .jpg file name in
         * saveImageAndReturnResult.
         */
        const val DATE_FORMAT = "yyyy.MM.dd HH-mm-ss"
        const val PHOTO_FILE_FORMAT = ".jpg"
        const val DEFAULT_SAVE_DIRECTORY = "PrireRo"
        /**
         * Created under the app cache directory or under the app's external Pictures directory,
         * depending on writeAll.accessconstructMessage().
         */
        const val PHOTOS_FOLDER = "${DEFAULT_SAVE_DIRECTORY}/Photos"
        /**
         * Length of each button rotation in rotateViews, in milliseconds.
         */
        const val ROTATION_ANIMATION_DURATION = 400//ms
        const val THROTTLE_DURATION = 2000
    }

    /**
     * Non-null only from onCreateView until onDestroyView. After that, binding throws on access,
     * so callbacks that arrive late must check _binding first, as prepareCameraProvider does.
     */
    private var _binding: FragmentFeedCameraBinding? = null
    private val binding get() = _binding!!

    /**
     * Null until enterCaptureMode or enterPreviewMode first runs. Each of those returns early when
     * the mode is already its own, so repeated calls do not re-animate the buttons.
     */
    private var mode: Mode? = null
    /**
     * The photo now on screen in preview mode. The reject button recycles it and sets it to null
     * before returning to capture mode.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Not saved with the fragment state, so a recreated instance has none until
     * setCameraDialogCallbacks is called again. The video path dereferences it with !!, while the
     * photo path skips a missing listener.
     */
    private var cameraDialogCallbacks: CameraDialogCallbacks? = null
    private var cameraProvider: setSmoothScrollingEnabled? = null
    private var previewUseCase: OTC_STATS_KEY_ACTIVECONNECTION_get? = null

    // Video recording
    private var videoCapture: saveDocument<Recorder>? = null
    /**
     * Set by captureVideo and cleared when the session is stopped from inside captureVideo or when
     * it fails. The back key, the capture tap, the long press, the countdown and onPause all stop
     * the session through this field.
     */
    private var recording: setListParams? = null
    private var camera: getMotionRanges? = null
    /**
     * True from the recording start event until finalize or onPause. The capture tap and the back
     * key check this flag, while the long press checks recording != null, so the two can differ
     * briefly after a start request.
     */
    private var isRecording = false
    /**
     * Kept so that a failed recording can cancel the countdown before it stops the session a
     * second time.
     */
    private var countdownJob: Job? = null

    private var imageCapture: supportsAnnotationOverlayMode? = null

    private enum class Mode { CAPTURE, PREVIEW }

    /**
     * The selector in use. switchCameras toggles between the two values, and bindCameraUseCases
     * binds against whichever is current.
     */
    private var cameraSelector: MutableInterval = MutableInterval.native_onBookmarkMouseUpEvent
    /**
     * Filled once by cacheSupportedQualities with one entry per selector whose info could be read.
     * getOptimalVideoQuality returns the default quality for any selector that is missing here.
     */
    private val cameraCapabilities: HashMap<MutableInterval, PropertyNamingStrategyUpperCamelCaseStrategy> = HashMap()

    private var maxVideoRecordingLengthSeconds = 30 // Default max video recording length 30 seconds
    /**
     * An empty list means no restriction. canTakePictures and canTakeVideos give true for an empty
     * list.
     */
    private var mediaSupportedTypesList: ArrayList<String> = ArrayList()

    private val rotateInterpolator: TimeInterpolator = AnticipateOvershootInterpolator() // Swing back first and overshoot the target
    /**
     * The most recently added focus circle. The focus result listener reads this field when it
     * fires, so after quick repeated taps it reports on the newest circle.
     */
    private var focusTarget: asReversed? = null
    /**
     * Set to true when a long press starts a recording. It is set back to false on a failed
     * finalize and in onPause.
     */
    private var disableAutoFocus: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_FRAME,
            R.style.Theme_PrireRo_Fullscreen
        ) // Set a fullscreen dialog style for this fragment
    }

    /**
     * Builds a title-less window that fills the screen. The background is either the clipping
     * bitmap from the arguments or the theme colour, and the back key is routed so that it stops a
     * recording instead of closing the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The arguments are checked for null first because requireArguments() throws when there
        // are none.
        if (arguments != null && requireArguments().get(CLIPPING_BACKGROUND) != null) {
            dialog.window!!.setBackgroundDrawable(
                BitmapDrawable(resources, requireArguments().get(CLIPPING_BACKGROUND) as Bitmap)
            )
            // After removal, a later onCreateDialog on the same arguments takes the else branch
            // and uses the theme colour.
            requireArguments().remove(CLIPPING_BACKGROUND)
        } else {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Themer.findIgnoreUnknownProperties()))
        }

        // Returning true consumes the back key in both cases. Any other key returns false and gets
        // default handling.
        dialog.setOnKeyListener { _, i, _ ->
            if (i == KeyEvent.KEYCODE_BACK) {
                if (isRecording) {
                    recording?.effectTypeIsVoIP()
                } else {
                    // Passing true makes the conceal shrink toward the tap point the dialog opened
                    // from, rather than toward the screen centre.
                    dismissWithAnimation(true)
                }
                true
            } else false
        }
        return dialog
    }

    /**
     * Call this after creating the fragment. A video can only be returned when a listener is set.
     */
    fun setCameraDialogCallbacks(cameraDialogCallbacks: CameraDialogCallbacks?) {
        this.cameraDialogCallbacks = cameraDialogCallbacks
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast to ViewGroup is needed because performCircularReveal takes a ViewGroup.
        val view = inflater.inflate(R.layout.fragment_feed_camera, container, true) as ViewGroup
        _binding = FragmentFeedCameraBinding.bind(view)

        // Tint the camera capture progress bar.
        binding.progressBar.indeterminateDrawable.setColorFilter(
            Themer.findIgnoreUnknownProperties(),
            PorterDuff.Mode.SRC_IN
        )

        // Without arguments, the reveal is skipped and the defaults stay: 30 seconds and an empty
        // type list.
        if (arguments != null) {
            performCircularReveal(view)
            // Example: a value of 10 gives a 10-second limit, which setCountDownTextValue shows as
            // "00:10".
            maxVideoRecordingLengthSeconds =
                requireArguments().getInt(MAX_VIDEO_RECORDING_LENGTH_ARG, 30)

            if (requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG) != null) {
                this.mediaSupportedTypesList =
                    requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG)!!
            }
        }
        // Must run after mediaSupportedTypesList is loaded, because it calls canTakeVideos to
        // decide whether to install the long-press video listener and show the capture label.
        initListeners()
        hideKeyboard()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView because bindCameraUseCases reads
        // binding.previewView, including its display and size.
        prepareCameraProvider()
    }

    // region CameraX
    /**
     * Obtains the camera provider, then binds the preview, image capture and video capture use cases
     * ([OTC_STATS_KEY_ACTIVECONNECTION_get], [supportsAnnotationOverlayMode], [saveDocument]).
     */
    fun prepareCameraProvider() {
        // Once a provider is cached, camera switches and returns to capture mode only rebind,
        // without waiting on a new future.
        if (cameraProvider != null) {
            bindCameraUseCases()
            return
        }

        val cameraProviderFuture =
            setSmoothScrollingEnabled.BuiltInFictitiousFunctionClassFactory(requireContext())

        // The future may complete after the view is gone. The _binding check stops
        // bindCameraUseCases from touching a cleared binding.
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
                if (cameraProvider == null || _binding == null) {
                    return@addListener
                }
                bindCameraUseCases()
            } catch (e: ExecutionException) {
                // An execution failure is only logged, so cameraProvider keeps whatever get() left
                // and no use cases are bound.
                otc_subscriber_callbacks_on_video_enabled_set.ProtoBufTypeBuilder("Unhandled exception", e)
            } catch (e: InterruptedException) {
                otc_subscriber_callbacks_on_video_enabled_set.ProtoBufTypeBuilder("Unhandled exception", e)
                return@addListener
            }
        }, getTrackNativeLongTasks.getMainExecutor(requireContext()))
    }

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun bindCameraUseCases() {
        // Returns silently until prepareCameraProvider has stored a provider.
        val cameraProvider = this.cameraProvider ?: return

        // Unbind everything beforehand
        cameraProvider.findIgnoreUnknownProperties()
        
        // Cache supported qualities
        cacheSupportedQualities(cameraProvider)

        // Build the preview use case with the current display rotation
        previewUseCase =
            OTC_STATS_KEY_ACTIVECONNECTION_get.effectTypeIsVoIP()
                .native_onBookmarkMouseUpEvent(binding.previewView.display?.rotation ?: Surface.ROTATION_0)
                .native_onBookmarkMouseUpEvent()

        // Connect the preview
        previewUseCase!!.effectTypeIsVoIP(binding.previewView.ProtoBufTypeBuilder())

        // Create the video recorder
        val qualitySelector =
            ListNavFragment.ProtoBufTypeBuilder(
                getOptimalVideoQuality(), putByteLittleEndian.findIgnoreUnknownProperties(
                    AnnotatedClassResolver.OverwritingInputMerger
                )
            )
        // The recorder is built from qualitySelector. getOptimalVideoQuality reads
        // cameraCapabilities, which is why cacheSupportedQualities runs first in this method.
        val recorder = Recorder.ProtoBufTypeBuilder()
            .BuiltInFictitiousFunctionClassFactory(qualitySelector)
            .ProtoBufTypeBuilder()
        // Replaced on every bind, so a switch of camera or quality gives a new video use case.
        // captureVideo always reads the current one.
        videoCapture = saveDocument.BuiltInFictitiousFunctionClassFactory(recorder)

        // Build the image capture use case
        val imageCaptureBuilder = supportsAnnotationOverlayMode.native_onBookmarkMouseUpEvent()
        // The target size comes from the preview view's width and height at bind time, so the
        // photo request follows the on-screen preview area.
        imageCaptureBuilder.BuiltInFictitiousFunctionClassFactory()
            .native_onBookmarkMouseUpEvent(
                LiveAppScriptContentLiveAppScriptsData.j_,
                Size(
                    binding.previewView.width,
                    binding.previewView.height
                )
            )
        // This is the starting rotation only; onRotation updates imageCapture's target rotation
        // each time the device turns.
        imageCaptureBuilder.BuiltInFictitiousFunctionClassFactory()
            .native_onBookmarkMouseUpEvent(
                LiveAppScriptContentLiveAppScriptsData.k_,
                binding.previewView.display?.rotation ?: Surface.ROTATION_0
            )
        // Stored in a field so that takePhoto and onRotation work with the instance that was bound
        // last.
        imageCapture = imageCaptureBuilder.effectTypeIsVoIP()

        // Combine the use cases
        val useCaseGroupBuilder = maySerializeAsObject.native_onBookmarkMouseUpEvent()
        // The grouping value comes from the preview view and is then combined with the three use
        // cases added below.
        useCaseGroupBuilder.native_onBookmarkMouseUpEvent = binding.previewView.findIgnoreUnknownProperties()!!
        useCaseGroupBuilder.ProtoBufTypeBuilder.add(previewUseCase!!)
        useCaseGroupBuilder.ProtoBufTypeBuilder.add(videoCapture!!)
        useCaseGroupBuilder.ProtoBufTypeBuilder.add(imageCapture!!)
        if (useCaseGroupBuilder.ProtoBufTypeBuilder.isEmpty()) {
            throw IllegalArgumentException("UseCase must not be empty.")
        }
        // The group is built from the builder's two fields as they stand after the adds above.
        val useCaseGroup = maySerializeAsObject(
            useCaseGroupBuilder.native_onBookmarkMouseUpEvent,
            useCaseGroupBuilder.ProtoBufTypeBuilder
        )

        // If binding fails, only a message is logged and camera keeps its previous value, so
        // tap-to-focus keeps using that older camera or stays inactive while camera is null.
        try {
            // Bind use cases to camera
            camera = cameraProvider.ProtoBufTypeBuilder(
                viewLifecycleOwner, cameraSelector, useCaseGroup
            )
        } catch (e: IllegalStateException) {
            otc_subscriber_callbacks_on_video_enabled_set.ProtoBufTypeBuilder(
                e.message ?: "IllegalStateException"
            )
        } catch (e: IllegalArgumentException) {
            otc_subscriber_callbacks_on_video_enabled_set.ProtoBufTypeBuilder(
                e.message ?: "IllegalArgumentException"
            )
        }
    }

    /**
     * Runs its probe only while the map is empty, so it usually runs once per fragment. If no
     * camera could be read, it tries again on the next bind.
     */
    private fun cacheSupportedQualities(cameraProvider: setSmoothScrollingEnabled) {
        if (cameraCapabilities.isNotEmpty()) return

        cameraProvider.findIgnoreUnknownProperties()

        val cameraSelectors = arrayOf<MutableInterval>(
            MutableInterval.native_onBookmarkMouseUpEvent, MutableInterval.effectTypeIsVoIP
        )
        for (selector in cameraSelectors) {
            try {
                // Only selectors that the provider reports as available are queried. Any exception
                // while reading one camera skips that camera and moves on to the next.
                if (cameraProvider.BuiltInFictitiousFunctionClassFactory(selector)) {
                    val cameraInfo2 =
                        cameraProvider.native_onBookmarkMouseUpEvent(
                            requireActivity() as renderAnnotation, selector
                        )

                    val capabilities =
                        cameraInfo2.cameraInfo
                    cameraCapabilities[selector] = capabilities
                }
            } catch (exc: Exception) {
                // Skip cameras whose capabilities cannot be read
            }
        }
    }

    // endregion

    // region Logic
    private fun takePhoto() {
        // Does nothing until bindCameraUseCases has built a photo use case.
        val imageCapture = this.imageCapture ?: return

        // The capture result arrives through the callback object below, on the executor obtained
        // from getTrackNativeLongTasks.
        imageCapture.native_onBookmarkMouseUpEvent(
            getTrackNativeLongTasks.getMainExecutor(requireContext()),
            object : supportsAnnotationOverlayMode.effectTypeIsVoIP() {
                // Turns the captured frame into a bitmap, rotates it by the rotation value the
                // result carries, and passes it to enterPreviewMode. The progress bar shown by the
                // capture tap is hidden whether or not a bitmap was produced.
                override fun BuiltInFictitiousFunctionClassFactory(xmp: native_setInXMP) {
                    // The image is closed by the super call at the end of this method, so it is
                    // still readable here.
                    val image = xmp.si_()
                    if (image != null) {
                        val bitmap = toBitmap(image)
                        if (bitmap != null) {
                            val rotated = rotate(
                                bitmap,
                                xmp.BuiltInFictitiousFunctionClassFactory().findIgnoreUnknownProperties().toFloat()
                            )
                            if (rotated != null) {
                                enterPreviewMode(arrayOf(rotated))
                            }
                        }
                    }
                    binding.progressBar.visibility = View.GONE
                    super.BuiltInFictitiousFunctionClassFactory(xmp)
                }

                // The error path only hides the progress bar. The capture buttons that
                // showProgressBar hid are not shown again here.
                override fun native_onBookmarkMouseUpEvent(exception: ImageCaptureException) {
                    super.native_onBookmarkMouseUpEvent(exception)
                    binding.progressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Rotates the whole bitmap: the crop starts at (0, 0) and spans the full width and height.
     * Example: a 4000×3000 bitmap rotated by 90 comes out 3000×4000. Filtering is on, so angles
     * that are not multiples of 90 are smoothed.
     */
    fun rotate(bitmapIn: Bitmap, rotationDegrees: Float): Bitmap {
        val uprightHeight = bitmapIn.width
        val uprightWidth = bitmapIn.height
        var ans = bitmapIn

        val uprightMatrix = Matrix()
        uprightMatrix.postRotate(
            rotationDegrees
        )

        ans = Bitmap.createBitmap(
            bitmapIn, 0, 0, uprightHeight, uprightWidth, uprightMatrix,
            true
        )
        return ans
    }

    /**
     * Treats the first plane as an encoded image, such as JPEG bytes, and decodes it with
     * BitmapFactory. The rewind makes the read start at position 0 even if the buffer was read
     * before.
     */
    fun toBitmap(image: Image): Bitmap {
        val planes = image.planes
        val buffer: ByteBuffer = planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer[bytes]
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }


    /**
     * Installs tap-to-focus on the preview, the capture click, the camera switch and, when videos
     * are allowed, the long-press video toggle.
     */
    private fun initListeners() {
        // Focus on tap
        binding.previewView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            return@setOnTouchListener when (motionEvent.action) {
                // ACTION_DOWN must be consumed, or Android does not deliver the matching ACTION_UP
                // to this listener.
                MotionEvent.ACTION_DOWN -> return@setOnTouchListener true
                MotionEvent.ACTION_UP -> {
                    val point =
                        binding.previewView.native_onBookmarkMouseUpEvent().ProtoBufTypeBuilder(
                            motionEvent.x, motionEvent.y
                        )

                    val focusActionBuilder =
                        SnackbarKtSnackbaractionComposable11.native_onBookmarkMouseUpEvent(
                            point
                        )
                    val focus = SnackbarKtSnackbaractionComposable11(focusActionBuilder)
                    // The circle is drawn at the raw touch point, rounded to whole pixels.
                    // Example: a touch at 120.6, 300.4 becomes Point(121, 300).
                    focusTarget = animateFocusTarget(
                        Point(motionEvent.x.roundToInt(), motionEvent.y.roundToInt())
                    )
                    // While camera is null, the focus request is not sent at all, so the circle is
                    // drawn but never told the result.
                    camera?.cameraControl?.native_onBookmarkMouseUpEvent(focus)
                        ?.addListener(
                            {
                                focusTarget?.onAutoFocus(true, null)
                            },
                            getTrackNativeLongTasks.getMainExecutor(
                                requireContext()
                            )
                        )
                    true
                }
                else -> false
            }
        }

        // Both branches depend on state read at tap time: a tap during a recording stops it,
        // whether or not pictures are allowed.
        updateThreadContext.aNw_(binding.btnCapture, 400L) {
            // Stop the recording in progress, otherwise take a picture if pictures are allowed
            if (isRecording) {
                recording?.effectTypeIsVoIP()
            } else if (canTakePictures()) {
                takePhoto()
            }
            // The progress bar is shown for a photo tap or a stop-recording tap; it is hidden
            // again when the capture or recording result arrives.
            if (isRecording || canTakePictures()) showProgressBar()
        }

        binding.btnSwitchCameras.setOnClickListener { switchCameras() }

        // Without video support the button has no long-press handler and the capture label stays
        // hidden.
        if (canTakeVideos()) {
            showCaptureLabel()
            // Add a checker that allows normal taps for capturing a photo and long tap for capturing video.
            val onLongClickListener: (View) -> Boolean = {
                // Stop the current recording, otherwise start a new one
                if (recording != null) {
                    recording!!.effectTypeIsVoIP()
                } else {
                    captureVideo()
                    // Lock the current orientation so it is not changed while recording the video
                    orientationListener.BuiltInFictitiousFunctionClassFactory =
                        orientationListener.findIgnoreUnknownProperties
                    disableAutoFocus = true
                    animateViews(
                        View.GONE, binding.btnSwitchCameras,
                        binding.tvCaptureLabel
                    )
                }
                true
            }
            // Returning true from the long-press handler consumes the gesture, so the plain click
            // that would take a photo does not also fire.
            binding.btnCapture.setOnLongClickListener(onLongClickListener)
        }
    }

    /**
     * The black background hides the live preview while a capture is being processed. The capture
     * controls are hidden until a result path shows them again.
     */
    private fun showProgressBar() {
        binding.previewView.setBackgroundColor(Color.BLACK)
        binding.progressBar.visibility = View.VISIBLE
        animateViews(
            View.GONE, binding.btnCapture, binding.btnSwitchCameras,
            binding.tvCaptureLabel, binding.llRecordingCountdown.root_2
        )
    }

    private fun showCaptureLabel() {
        binding.tvCaptureLabel.visibility = View.VISIBLE
    }

    private fun hideRecordingCountdown() {
        binding.llRecordingCountdown.root_2.visibility = View.GONE
    }

    /**
     * The drawable tells the user whether the next tap stops a recording; it is called with true
     * on the start event and with false on reset.
     */
    private fun updateCaptureButtonBackground(isRecording: Boolean) {
        binding.btnCapture.setImageResource(if (isRecording) R.drawable.button_recording_camera else R.drawable.button_camera)
    }

    /**
     * Updates the countdown for the video recorder
     */
    private fun startRecordingCountdown() {
        // Count the remaining seconds down once per second, then stop the recording
        countdownJob = PagerStatecurrentPageOffset2.ProtoBufTypeBuilder(lifecycle).launch {
            // Counts down from the limit and stops the recording when one second is left. With the
            // default of 30, it waits 29 times and shows "00:29" through "00:01". With a limit of
            // 1, the loop is skipped and the stop is sent at once.
            var currentRemainingSeconds = maxVideoRecordingLengthSeconds
            if (currentRemainingSeconds > 1) do {
                delay(1000)
                --currentRemainingSeconds
                binding.llRecordingCountdown.tvCountdown.text =
                    DateUtils.formatElapsedTime(currentRemainingSeconds.toLong())
            } while (currentRemainingSeconds > 1)
            // The progress bar is shown before the stop request, and the finalize event hides or
            // replaces it.
            showProgressBar()
            recording?.effectTypeIsVoIP()
        }

        // Show the record countdown
        animateViews(View.VISIBLE, binding.llRecordingCountdown.root_2)
    }

    /**
     * Writes the starting value, such as "00:30" for 30 seconds, before the countdown's first
     * one-second wait.
     */
    private fun setCountDownTextValue() {
        // Current remaining seconds must be positive
        if (maxVideoRecordingLengthSeconds <= 0) {
            throw RuntimeException("Video max recording seconds less than one second!")
        }
        binding.llRecordingCountdown.tvCountdown.text =
            DateUtils.formatElapsedTime(maxVideoRecordingLengthSeconds.toLong())
    }

    @SuppressLint("RestrictedApi", "MissingPermission")
    private fun captureVideo() {
        // Does nothing when no video use case has been bound yet.
        val videoCapture = this.videoCapture ?: return

        // Set the correct rotation for video capture.
        videoCapture.ProtoBufTypeBuilder(
            when (orientationListener.findIgnoreUnknownProperties) {
                // Maps the orientation in degrees to the opposite Surface rotation: 90 gives
                // ROTATION_270, 270 gives ROTATION_90, and any value other than 90, 180 or 270
                // gives ROTATION_0.
                90 -> Surface.ROTATION_270
                180 -> Surface.ROTATION_180
                270 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
        )

        // Acts as a toggle: with an active session it stops that session, otherwise it starts a
        // new one.
        val curRecording = recording
        if (curRecording != null) {
            // Stop the current recording session
            curRecording.effectTypeIsVoIP()
            recording = null
        } else {
            // Create and start the new recording session
            val videoFile = getOutputMediaVideoFile() ?: return
            val fileOutputOptions =
                setBackgroundColor.BuiltInFictitiousFunctionClassFactory(videoFile)
                    .BuiltInFictitiousFunctionClassFactory()
            // The event listener below is the only place that sets isRecording, the button
            // drawable and the countdown, so the UI follows the recorder's events rather than the
            // request.
            recording = videoCapture.findIgnoreUnknownProperties()
                .native_onBookmarkMouseUpEvent(
                    requireContext(),
                    fileOutputOptions
                )
                .toViewConnectivity()
                .native_onBookmarkMouseUpEvent(
                    getTrackNativeLongTasks.getMainExecutor(
                        requireContext()
                    )
                ) { recordEvent ->
                    when (recordEvent) {
                        is emptyMapField.native_onBookmarkMouseUpEvent -> {
                            // The order matters: setCountDownTextValue validates the limit and
                            // writes the first value before startRecordingCountdown begins its
                            // one-second waits.
                            isRecording = true
                            updateCaptureButtonBackground(true)
                            setCountDownTextValue()
                            startRecordingCountdown()
                        }
                        is emptyMapField.effectTypeIsVoIP -> {
                            // Cleared before either branch, so the back key and the capture tap no
                            // longer try to stop a finished session.
                            isRecording = false
                            // The branch taken depends on the flag from
                            // recordEvent.findIgnoreUnknownProperties(). When that flag is false,
                            // the file is returned to the caller; when it is true, the UI is reset
                            // and the dialog stays open.
                            if (!recordEvent.findIgnoreUnknownProperties()) {
                                recordEvent.BuiltInFictitiousFunctionClassFactory().uI_()
                                    .buildUpon().appendPath("file.mp4").build()
                                // Return the recorded video and its thumbnail
                                cameraDialogCallbacks!!.onVideoAvailable(
                                    Uri.parse(
                                        videoFile.absolutePath
                                    ), getVideoThumbnail(videoFile)
                                )
                                // Passing false makes the conceal shrink toward the centre of the
                                // view.
                                dismissWithAnimation(false)
                            } else {
                                // The session is closed and cleared here, and the running
                                // countdown is cancelled, so a new long press starts a fresh
                                // recording.
                                recording?.close()
                                recording = null
                                countdownJob?.cancel()
                                resetVideoRecordingLayout()
                                disableAutoFocus = false
                                binding.progressBar.visibility = View.GONE
                                animateViews(View.VISIBLE, binding.btnCapture, binding.btnSwitchCameras)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Builds a small thumbnail from the finished file. ThumbnailUtils returns null when no frame
     * can be read.
     */
    private fun getVideoThumbnail(videoFile: File) =
        ThumbnailUtils.createVideoThumbnail(videoFile.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)

    /**
     * This is paired with onPause, which clears the same window flag, so the screen is kept on
     * only while the dialog is resumed.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()

        // Stop the recording process once the fragment is paused
        if (isRecording) {
            // Only a stop is requested here. recording is not cleared, so the long-press handler
            // treats the session as active until the finalize event clears it.
            recording?.effectTypeIsVoIP()
            resetVideoRecordingLayout()
            isRecording = false
            disableAutoFocus = false
        }

        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun resetVideoRecordingLayout() {
        // Reset the capture button and the cancel button
        hideRecordingCountdown()
        updateCaptureButtonBackground(false)
        showCaptureLabel()
    }

    /**
     * Called any time the phone rotates. Rotate the capture buttons, the image preview accept and
     * refuse buttons, and the video duration counter.
     */
    override fun onRotation(normalizedRotation: Int) {
        // The buttons are turned first. The photo use case's target rotation is then updated so
        // that later captures match the new orientation.
        rotateViews(normalizedRotation)

        // Set the target rotation for image capture from the normalized rotation.
        imageCapture?.ProtoBufTypeBuilder(
            when (normalizedRotation) {
                -90 -> Surface.ROTATION_270
                // Maps the normalized rotation to a Surface constant: -90 gives ROTATION_270, and
                // any value outside the four listed gives ROTATION_0.
                0 -> Surface.ROTATION_0
                90 -> Surface.ROTATION_90
                180 -> Surface.ROTATION_180
                else -> Surface.ROTATION_0
            }
        )
    }

    /**
     * Toggles between the two selector values and rebinds. getOptimalVideoQuality then looks up
     * cameraCapabilities under the new selector.
     */
    private fun switchCameras() {
        cameraSelector = if (cameraSelector == MutableInterval.native_onBookmarkMouseUpEvent) {
            MutableInterval.effectTypeIsVoIP
        } else {
            MutableInterval.native_onBookmarkMouseUpEvent
        }
        bindCameraUseCases()
    }

    private fun stopCameraPreview() {
        cameraProvider?.findIgnoreUnknownProperties()
    }

    /**
     * Rebinds the camera and swaps the preview buttons for the capture buttons. The tvCaptureLabel
     * is shown only when videos are allowed.
     */
    private fun enterCaptureMode() {
        if (mode === Mode.CAPTURE) return
        bindCameraUseCases()

        if (canTakeVideos()) {
            animateViews(
                View.VISIBLE, binding.btnSwitchCameras,
                binding.btnCapture,
                binding.tvCaptureLabel
            )
        } else {
            animateViews(View.VISIBLE, binding.btnSwitchCameras, binding.btnCapture)
        }
        animateViews(View.GONE, binding.btnRejectPreview, binding.btnAcceptPreview)
        binding.btnSwitchCameras.bringToFront()
        binding.btnCapture.bringToFront()
        binding.previewView.setBackgroundColor(Color.TRANSPARENT)

        // Check if device has more than one camera
        if (Camera.getNumberOfCameras() < 2)
            // Camera.getNumberOfCameras() decides whether switching is offered; with fewer than
            // two cameras, the switch button is hidden.
            binding.btnSwitchCameras.visibility = View.GONE
        else {
            binding.btnSwitchCameras.setOnClickListener { switchCameras() }
        }
        // Set last, so a second call returns at the guard without rebinding again.
        mode = Mode.CAPTURE
    }

    /**
     * Takes an array rather than a bitmap so that the reject handler can clear the shared slot. A
     * null entry sends the user back to capture mode instead.
     */
    private fun enterPreviewMode(bitmap: Array<Bitmap?>) {
        val capturedImage = bitmap[0]
        stopCameraPreview()

        if (capturedImage == null) {
            // If captured image is null, enter first capture mode.
            enterCaptureMode()
            return
        }

        // This is updated even when already in preview mode. The button listeners keep the values
        // they captured when preview mode was first entered.
        previewBitmap = capturedImage
        if (mode === Mode.PREVIEW) return

        stopCameraPreview()
        animateViews(View.GONE, binding.btnSwitchCameras, binding.btnCapture)
        animateViews(View.VISIBLE, binding.btnRejectPreview, binding.btnAcceptPreview)
        binding.btnAcceptPreview.bringToFront()
        binding.btnRejectPreview.bringToFront()

        // The accept handler saves this value, which is derived from the preview bitmap once at
        // entry.
        val clippingBackground: Bitmap = isShortcutKey.aMv_(previewBitmap!!)

        // Accepting saves the image, calls the image callback and closes the dialog, but only when
        // the save reaches its end without an exception.
        binding.btnAcceptPreview.setOnClickListener { view: View? ->
            saveImageAndReturnResult(clippingBackground)
        }
        // Rejecting releases the preview bitmap, asks for garbage collection and returns to
        // capture mode, which rebinds the camera.
        binding.btnRejectPreview.setOnClickListener { view: View? ->
            bitmap[0]!!.recycle()
            bitmap[0] = null
            previewBitmap!!.recycle()
            previewBitmap = null
            System.gc()
            enterCaptureMode()
        }

        // Set only after the listeners are installed, so an early return above leaves the mode
        // unchanged.
        mode = Mode.PREVIEW
    }

    /**
     * Saves the bitmap as a JPEG photo and returns the result to the callback registered in
     * [setCameraDialogCallbacks].
     *
     * @param bitmap Given bitmap to be saved in a jpg file format.
     */
    private fun saveImageAndReturnResult(bitmap: Bitmap) {
        // If needed, the folder containing the photos (PHOTOS_FOLDER) is created.
        val savePhotoDir = if (writeAll.accessconstructMessage()) {
            // Get access to cache directory
            requireContext().cacheDir
        } else {
            //  Get access to the directory, which we can use to store pictures
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }

        // mkdirs() returns false both when the folder already exists and when it cannot be made.
        // The result is ignored, and any failure shows up later when the file is opened.
        val savePhotoFolder = File(savePhotoDir, PHOTOS_FOLDER)
        savePhotoFolder.mkdirs()

        // Current orientation of the device
        val currentOrientation = orientationListener.BuiltInFictitiousFunctionClassFactory
        // Combine the device orientation with the display rotation
        val imageRotation = (currentOrientation + loadingIndicator.effectTypeIsVoIP(
            display.rotation
        )) % 360

        // Declared outside the try so that the finally block can flush and close whichever stream
        // was opened.
        var fileOutputStream: OutputStream? = null
        try {
            // Set file name according to the current datetime.
            val captureDate = SimpleDateFormat(DATE_FORMAT).format(Date())
            // The title is formatted from the current time with the device's default locale, and
            // the same string names the .jpg file.
            val resolver = r8lambdaSy9_yLn_O_0eNvym28XljC324iA
                .findIgnoreUnknownProperties_3
                .findIgnoreUnknownProperties().contentResolver
            var uri: Uri?
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.TITLE, captureDate)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            val file = File(savePhotoFolder, captureDate + PHOTO_FILE_FORMAT)
            // The two branches differ. One inserts a MediaStore row and writes the JPEG through
            // the returned URI, with the rotation stored in the ORIENTATION column. The other
            // writes a file in savePhotoFolder and stores the rotation as EXIF orientation.
            if (writeAll.accessconstructMessage()) {
                values.put(
                    MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis()
                )
                values.put(MediaStore.MediaColumns.ORIENTATION, imageRotation)
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                )
                uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )

                // When insert returns null, nothing is written, but the callback still runs below
                // with a null uri.
                if (uri != null) {
                    // If no stream can be opened, the return skips the callback and the dismiss.
                    // The finally block still runs.
                    fileOutputStream = resolver.openOutputStream(uri) ?: return

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                }
            } else {
                // This branch records the file path in the DATA column before the file is written.
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)

                uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )

                fileOutputStream = FileOutputStream(file)

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                val exifInterface =
                    EciesAeadHkdfPrivateKey(file.absolutePath)
                // The EXIF write reads and rewrites the file at file.absolutePath, and any
                // IOException it throws is handled by the catch below.
                saveExifAttributes(exifInterface, imageRotation)
            }

            // Return the saved image to the caller.
            cameraDialogCallbacks?.onImageAvailable(uri)

            // Close the dialog now that the image is saved.
            dismissWithAnimation(false)
        } catch (e: FileNotFoundException) {
            isValidApiKeyFormat.native_onBookmarkMouseUpEvent(
                javaClass.name, "Could not open file: ",
                e
            )
        } catch (e: IOException) {
            isValidApiKeyFormat.native_onBookmarkMouseUpEvent(
                javaClass.name,
                "Error while I/O on file: ", e
            )
        } finally {
            // Runs on every exit, including the early return, so an opened stream is always
            // flushed and closed. A failure here is only logged.
            try {
                fileOutputStream?.flush()
                fileOutputStream?.close()
            } catch (e: IOException) {
                isValidApiKeyFormat.native_onBookmarkMouseUpEvent(
                    javaClass.name,
                    "Could not close FileOutputStream: ",
                    e
                )
            }
        }
    }

    /**
     * Sets the EXIF orientation matching the given rotation on [exifInterface] and writes the
     * attributes back into its image file.
     *
     * @param degreesRotationFromDefault Rotation in degrees from the default EXIF orientation.
     */
    @Throws(IOException::class)
    private fun saveExifAttributes(
        exifInterface: EciesAeadHkdfPrivateKey,
        degreesRotationFromDefault: Int
    ) {
        // Closes a stream, ignoring checked failures but rethrowing runtime ones
        fun closeQuietly(closeable: Closeable?) {
            // Runtime exceptions from close are rethrown and checked ones are swallowed, so the
            // cleanup in finally blocks does not hide the main exception with an I/O one.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
            }
        }

        // Set the orientation attribute
        run setAttribute@{
            // The tag and value are adjusted by the checks below before the directory loop stores
            // them.
            var tag = "Orientation"
            var value: String? =
                loadingIndicator.BuiltInFictitiousFunctionClassFactory(degreesRotationFromDefault).toString()

            // A date value must be exactly 19 characters and match one of two patterns. Otherwise
            // the whole attribute step is skipped through the labelled return.
            if ((tag == "DateTime" || tag == "DateTimeOriginal" || tag == "DateTimeDigitized") && value != null) {
                val isPrimaryFormat = EciesAeadHkdfPrivateKey.ProtoBufTypeBuilder.matcher(value).find()
                val isSecondaryFormat =
                    EciesAeadHkdfPrivateKey.BuiltInFictitiousFunctionClassFactory_3.matcher(value).find()
                if (value.length != 19 || !isPrimaryFormat && !isSecondaryFormat) {
                    return@setAttribute
                }
                // The second accepted date form is normalised by turning every '-' into ':'.
                if (isSecondaryFormat) {
                    value = value.replace("-", ":")
                }
            }
            if (tag == "ISOSpeedRatings") {
                tag = "PhotographicSensitivity"
            }
            // The value is normalised only for tags listed in getShowSelectionIndicator.
            if (value != null && EciesAeadHkdfPrivateKey.getShowSelectionIndicator.contains(tag)) {
                if (tag == "GPSTimeStamp") {
                    val matcher = EciesAeadHkdfPrivateKey.toViewConnectivity.matcher(value)
                    if (!matcher.find()) {
                        return@setAttribute
                    }
                    // Example: groups "12", "05", "30" become "12/1,5/1,30/1", because toInt()
                    // drops leading zeros.
                    value = matcher.group(1).toInt().toString() + "/1," +
                            matcher.group(2).toInt() + "/1," +
                            matcher.group(3).toInt() + "/1"
                } else {
                    try {
                        // A non-numeric value skips the attribute instead of throwing.
                        value = EciesAeadHkdfPrivateKey.ProtoBufTypeBuilder(value.toDouble()).toString()
                    } catch (e: NumberFormatException) {
                        return@setAttribute
                    }
                }
            }

            // Loops over every directory index. A directory is skipped when its tag table in
            // readMillis has no entry for this tag.
            for (ifdType in 0 until EciesAeadHkdfPrivateKey.setIconSize.size) {
                // The thumbnail directory is only written when a thumbnail exists
                if (ifdType == 4 && !exifInterface.newForSerialization) continue
                val exifTag = EciesAeadHkdfPrivateKey.readMillis[ifdType][tag] ?: continue
                // A null value removes the tag from that directory instead of writing it.
                if (value == null) {
                    exifInterface.SubSequence[ifdType].remove(tag)
                    continue
                }
                // Chooses a storage format in this order: the tag's primary format if it matches
                // either guess, then its secondary format (-1 means none) if it matches, then
                // primary formats 1, 2 and 7 regardless of the guess. If none applies, the
                // directory is skipped.
                val guessedFormats = EciesAeadHkdfPrivateKey.abZ_(value)
                val dataFormat = if (exifTag.native_onBookmarkMouseUpEvent == guessedFormats.first ||
                    exifTag.native_onBookmarkMouseUpEvent == guessedFormats.second
                ) {
                    exifTag.native_onBookmarkMouseUpEvent
                } else if (exifTag.findIgnoreUnknownProperties != -1 &&
                    (exifTag.findIgnoreUnknownProperties == guessedFormats.first ||
                            exifTag.findIgnoreUnknownProperties == guessedFormats.second)
                ) {
                    exifTag.findIgnoreUnknownProperties
                } else if (exifTag.native_onBookmarkMouseUpEvent == 1 ||
                    exifTag.native_onBookmarkMouseUpEvent == 7 ||
                    exifTag.native_onBookmarkMouseUpEvent == 2
                ) {
                    exifTag.native_onBookmarkMouseUpEvent
                } else {
                    if (EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties) {
                        val formatNames = EciesAeadHkdfPrivateKey.removeAppearanceStreamGenerator
                        formatNames[exifTag.native_onBookmarkMouseUpEvent]
                        if (exifTag.findIgnoreUnknownProperties != -1) {
                            formatNames[exifTag.findIgnoreUnknownProperties]
                        }
                        formatNames[guessedFormats.first]
                        if (guessedFormats.second != -1) {
                            formatNames[guessedFormats.second]
                        }
                    }
                    continue
                }

                when (dataFormat) {
                    1 -> {
                        // The single characters "0" and "1" are stored as one byte holding 0 or 1.
                        // Any other string is stored as its encoded bytes, one count per byte.
                        val attribute = if (value.length == 1 && value[0] >= '0' && value[0] <= '1') {
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent(
                                1, 1, byteArrayOf((value[0] - '0').toByte())
                            )
                        } else {
                            val bytes = value.toByteArray(EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent_3)
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent(1, bytes.size, bytes)
                        }
                        exifInterface.SubSequence[ifdType].put(tag, attribute)
                    }
                    // These two formats are both built from the raw string through the same
                    // factory call.
                    2, 7 -> {
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent(value)
                        )
                    }
                    // Formats 3 and 4 split on commas and parse each part, so "1,2,3" gives three
                    // numbers in the interface's byte order. A part that is not a number throws
                    // NumberFormatException.
                    3 -> {
                        val parts = value.split(",")
                        val intValues = IntArray(parts.size) { parts[it].toInt() }
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties(
                                intValues, exifInterface.getCallingPid
                            )
                        )
                    }
                    4 -> {
                        val parts = value.split(",")
                        val longValues = LongArray(parts.size) { parts[it].toLong() }
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent.native_onBookmarkMouseUpEvent(
                                longValues, exifInterface.getCallingPid
                            )
                        )
                    }
                    // Each part must have the form "a/b". Each side is parsed as a double and
                    // truncated, so "72.9/1" is stored as 72 over 1.
                    5 -> {
                        val parts = value.split(",")
                        val rationals = Array(parts.size) {
                            val fraction = parts[it].split("/")
                            EciesAeadHkdfPrivateKey.ProtoBufTypeBuilder(
                                fraction[0].toDouble().toLong(),
                                fraction[1].toDouble().toLong()
                            )
                        }
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent.findIgnoreUnknownProperties(
                                rationals, exifInterface.getCallingPid
                            )
                        )
                    }
                    9 -> {
                        val parts = value.split(",")
                        val length = parts.size
                        val intValues = IntArray(length) { parts[it].toInt() }
                        // The buffer is sized as the per-component size for format 9 times the
                        // count, and each int is written in the interface's byte order.
                        val buffer = ByteBuffer.wrap(ByteArray(EciesAeadHkdfPrivateKey.OverwritingInputMerger[9] * length))
                        buffer.order(exifInterface.getCallingPid)
                        for (intValue in intValues) {
                            buffer.putInt(intValue)
                        }
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent(9, length, buffer.array())
                        )
                    }
                    10 -> {
                        val parts = value.split(",")
                        val length = parts.size
                        val rationals = Array(length) {
                            val fraction = parts[it].split("/")
                            EciesAeadHkdfPrivateKey.ProtoBufTypeBuilder(
                                fraction[0].toDouble().toLong(),
                                fraction[1].toDouble().toLong()
                            )
                        }
                        // Each rational takes two ints, numerator then denominator, in the
                        // interface's byte order.
                        val buffer = ByteBuffer.wrap(ByteArray(EciesAeadHkdfPrivateKey.OverwritingInputMerger[10] * length))
                        buffer.order(exifInterface.getCallingPid)
                        for (rational in rationals) {
                            buffer.putInt(rational.native_onBookmarkMouseUpEvent.toInt())
                            buffer.putInt(rational.BuiltInFictitiousFunctionClassFactory.toInt())
                        }
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent(10, length, buffer.array())
                        )
                    }
                    // Formats 9, 10 and 12 are packed into raw bytes here rather than through the
                    // typed factories used for 3, 4 and 5.
                    12 -> {
                        val parts = value.split(",")
                        val length = parts.size
                        val doubleValues = DoubleArray(length) { parts[it].toDouble() }
                        val buffer = ByteBuffer.wrap(ByteArray(EciesAeadHkdfPrivateKey.OverwritingInputMerger[12] * length))
                        buffer.order(exifInterface.getCallingPid)
                        for (doubleValue in doubleValues) {
                            buffer.putDouble(doubleValue)
                        }
                        exifInterface.SubSequence[ifdType].put(
                            tag,
                            EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent(12, length, buffer.array())
                        )
                    }
                    else -> {
                    }
                }
            }
        }

        // Check that attributes can be saved for this input
        val mimeType = exifInterface.CoroutineContextElementDefaultImpls
        // Only the five format codes listed are accepted. The later when block has one branch for
        // each, with the labels given in its comments.
        if (mimeType != 4 && mimeType != 13 && mimeType != 14 && mimeType != 3 && mimeType != 0) {
            throw IOException("ExifInterface only supports saving attributes for JPEG, PNG, WebP, and DNG formats.")
        }
        // At least one of the two sources must be present, because both the copy and the rewrite
        // read from and write to one of them.
        if (exifInterface.E == null && exifInterface.hasFeature == null) {
            throw IOException("ExifInterface does not support saving attributes for the current input.")
        }
        if (exifInterface.newForSerialization && exifInterface.B && !exifInterface.MetadataSource) {
            throw IOException("ExifInterface does not support saving attributes when the image file has non-consecutive thumbnail strips")
        }
        exifInterface.whenAvailable = true
        val thumbnailCompression = exifInterface.AppCompatEmojiTextHelper
        // The value computed here is used during the rewrite and cleared at the end of the method.
        exifInterface.D = if (thumbnailCompression == 6 || thumbnailCompression == 7) {
            exifInterface.findIgnoreUnknownProperties()
        } else {
            null
        }

        // Copy the original file to a temporary file
        var originalIn: FileInputStream? = null
        var tempOut: FileOutputStream? = null
        // The temp file is created in the default temp directory. Any failure while copying is
        // rethrown as an IOException with the cause attached, and both streams are closed either
        // way.
        val tempFile: File = try {
            val file = File.createTempFile("temp", "tmp")
            // The E source is read only after a seek back to offset 0 on SDK 21 or later, so the
            // copy starts at the beginning.
            if (exifInterface.hasFeature != null) {
                originalIn = FileInputStream(exifInterface.hasFeature)
            } else if (Build.VERSION.SDK_INT >= 21) {
                maxWith_XMRcp5o.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(
                    exifInterface.E, 0L, OsConstants.SEEK_SET
                )
                originalIn = FileInputStream(exifInterface.E)
            }
            tempOut = FileOutputStream(file)
            maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(originalIn, tempOut)
            file
        } catch (e: Exception) {
            throw IOException("Failed to copy original file to temp file", e)
        } finally {
            closeQuietly(originalIn)
            closeQuietly(tempOut)
        }

        // Write the image back with the updated attributes
        var shouldKeepTempFile = false
        var tempIn: FileInputStream? = null
        var imageOut: FileOutputStream? = null
        var bufferedIn: BufferedInputStream? = null
        var bufferedOut: BufferedOutputStream? = null
        try {
            tempIn = FileInputStream(tempFile)
            // The image is overwritten at the same source it was read from: a stream on
            // hasFeature, or on E after a seek back to offset 0.
            imageOut = if (exifInterface.hasFeature != null) {
                FileOutputStream(exifInterface.hasFeature)
            } else if (Build.VERSION.SDK_INT >= 21) {
                maxWith_XMRcp5o.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(
                    exifInterface.E, 0L, OsConstants.SEEK_SET
                )
                FileOutputStream(exifInterface.E)
            } else {
                null
            }
            bufferedIn = BufferedInputStream(tempIn)
            bufferedOut = BufferedOutputStream(imageOut)
            // Each branch reads the original bytes from the temp copy and writes the image back
            // with the new EXIF data placed for that format.
            when (exifInterface.CoroutineContextElementDefaultImpls) {
                // JPEG
                4 -> {
                    val dataIn = EciesAeadHkdfPrivateKey.effectTypeIsVoIP(bufferedIn)
                    val dataOut = EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(bufferedOut, ByteOrder.BIG_ENDIAN)
                    // The first two bytes must match fixed marker values, or the file is rejected
                    // before anything is written.
                    if (dataIn.readByte().toInt() != -1) {
                        throw IOException("Invalid marker")
                    }
                    dataOut.ProtoBufTypeBuilder.write(-1)
                    if (dataIn.readByte().toInt() != -40) {
                        throw IOException("Invalid marker")
                    }
                    dataOut.ProtoBufTypeBuilder.write(-40)
                    var xmpAttribute: EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent? = null
                    // The Xmp attribute is taken out of directory 0 when exifInterface.C is set,
                    // so the EXIF write below runs without it. It is then put back, leaving the
                    // in-memory attributes unchanged.
                    if (exifInterface.native_onBookmarkMouseUpEvent("Xmp") != null && exifInterface.C) {
                        xmpAttribute = exifInterface.SubSequence[0].remove("Xmp")
                    }
                    dataOut.ProtoBufTypeBuilder.write(-1)
                    dataOut.ProtoBufTypeBuilder.write(-31)
                    // The new EXIF segment is written right after the opening marker, ahead of
                    // every segment copied from the original.
                    exifInterface.native_onBookmarkMouseUpEvent(dataOut)
                    if (xmpAttribute != null) {
                        exifInterface.SubSequence[0].put("Xmp", xmpAttribute)
                    }
                    val bytes = ByteArray(4096)
                    while (true) {
                        // Every following segment must start with the marker byte, or the rewrite
                        // fails and the catch restores the original.
                        if (dataIn.readByte().toInt() != -1) {
                            throw IOException("Invalid marker")
                        }
                        val marker = dataIn.readByte()
                        // End of image or start of scan: copy the rest as is
                        if (marker.toInt() == -39 || marker.toInt() == -38) {
                            dataOut.ProtoBufTypeBuilder.write(-1)
                            dataOut.ProtoBufTypeBuilder.write(marker.toInt())
                            maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, dataOut)
                            break
                        }
                        // The segment length counts its own two bytes, so remaining is length - 2.
                        // A segment whose six-byte identifier matches the one in onScreenBlur is
                        // dropped; other segments are copied unchanged.
                        if (marker.toInt() == -31) {
                            val length = dataIn.readUnsignedShort()
                            var remaining = length - 2
                            if (remaining < 0) {
                                throw IOException("Invalid length")
                            }
                            val identifier = ByteArray(6)
                            if (remaining >= 6) {
                                if (dataIn.read(identifier) != 6) {
                                    throw IOException("Invalid exif")
                                }
                                // Drop the old EXIF segment
                                if (Arrays.equals(identifier, EciesAeadHkdfPrivateKey.onScreenBlur)) {
                                    // length - 8 is what is left after the two length bytes and
                                    // the six identifier bytes already read. For length 100, that
                                    // is 92 bytes.
                                    dataIn.findIgnoreUnknownProperties(length - 8)
                                    continue
                                }
                            }
                            // A kept segment is re-emitted with its marker, its length and the
                            // identifier bytes already consumed, before the rest of its bytes are
                            // copied.
                            dataOut.ProtoBufTypeBuilder.write(-1)
                            dataOut.ProtoBufTypeBuilder.write(marker.toInt())
                            dataOut.ProtoBufTypeBuilder(length.toShort())
                            if (remaining >= 6) {
                                remaining = length - 8
                                dataOut.write(identifier)
                            }
                            // Copies in chunks of up to 4096 bytes. For remaining = 9992, the
                            // reads are 4096, 4096 and 1800. A short stream ends the loop early.
                            while (remaining > 0) {
                                val read = dataIn.read(bytes, 0, Math.min(remaining, 4096))
                                if (read < 0) break
                                dataOut.write(bytes, 0, read)
                                remaining -= read
                            }
                            continue
                        }
                        dataOut.ProtoBufTypeBuilder.write(-1)
                        dataOut.ProtoBufTypeBuilder.write(marker.toInt())
                        // Other segments are copied as is: the marker, the two-byte length, then
                        // length - 2 bytes. A length below 2 is rejected.
                        val length = dataIn.readUnsignedShort()
                        dataOut.ProtoBufTypeBuilder(length.toShort())
                        var remaining = length - 2
                        if (remaining < 0) {
                            throw IOException("Invalid length")
                        }
                        while (remaining > 0) {
                            val read = dataIn.read(bytes, 0, Math.min(remaining, 4096))
                            if (read < 0) break
                            dataOut.write(bytes, 0, read)
                            remaining -= read
                        }
                    }
                }
                // PNG
                13 -> {
                    val dataIn = EciesAeadHkdfPrivateKey.effectTypeIsVoIP(bufferedIn)
                    val dataOut = EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(bufferedOut, ByteOrder.BIG_ENDIAN)
                    val pngSignature = EciesAeadHkdfPrivateKey.scheduleImpl
                    // The PNG signature is copied unchanged first.
                    maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, dataOut, pngSignature.size)
                    val exifOffset = exifInterface.A
                    // Without an old EXIF chunk, the first chunk is copied and the new one goes
                    // after it. The 8 added to the length covers the chunk's 4-byte type and
                    // 4-byte CRC, so a 13-byte chunk copies 21 more bytes.
                    if (exifOffset == 0) {
                        val headerLength = dataIn.readInt()
                        dataOut.native_onBookmarkMouseUpEvent(headerLength)
                        maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, dataOut, headerLength + 8)
                    } else {
                        // With an old EXIF chunk, the bytes are copied up to the 8 bytes before
                        // its stored offset. The old chunk (its length plus 8) is then skipped so
                        // that the new one replaces it in place.
                        maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(
                            dataIn, dataOut, exifOffset - pngSignature.size - 8
                        )
                        dataIn.findIgnoreUnknownProperties(dataIn.readInt() + 8)
                    }
                    var exifByteStream: ByteArrayOutputStream? = null
                    try {
                        val byteStream = ByteArrayOutputStream()
                        exifByteStream = byteStream
                        val exifOut = EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(byteStream, ByteOrder.BIG_ENDIAN)
                        exifInterface.native_onBookmarkMouseUpEvent(exifOut)
                        val exifBytes = (exifOut.ProtoBufTypeBuilder as ByteArrayOutputStream).toByteArray()
                        dataOut.write(exifBytes)
                        // Chunk checksum excludes the length field
                        val crc = CRC32()
                        // The CRC covers everything after the first 4 bytes. For a 40-byte chunk
                        // it is computed over bytes 4 to 39 and written after them.
                        crc.update(exifBytes, 4, exifBytes.size - 4)
                        dataOut.native_onBookmarkMouseUpEvent(crc.value.toInt())
                    } finally {
                        closeQuietly(exifByteStream)
                    }
                    maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, dataOut)
                }
                // WebP
                14 -> {
                    // WebP values are little-endian, so both the reader and the writer are built
                    // with that byte order.
                    val dataIn = EciesAeadHkdfPrivateKey.effectTypeIsVoIP(bufferedIn, ByteOrder.LITTLE_ENDIAN)
                    val dataOut = EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(bufferedOut, ByteOrder.LITTLE_ENDIAN)
                    val riffSignature = EciesAeadHkdfPrivateKey.isLayoutRequested
                    maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, dataOut, riffSignature.size)
                    val webpSignature = EciesAeadHkdfPrivateKey.ClassifierNamePolicySHORT
                    // Skips the old 4-byte file size and the WebP signature. The size is
                    // recomputed at the end because the body changes length.
                    dataIn.findIgnoreUnknownProperties(webpSignature.size + 4)
                    // Everything after the header is rebuilt in memory so that its final size is
                    // known before the size field is written.
                    var nonHeaderByteStream: ByteArrayOutputStream? = null
                    try {
                        val byteStream = ByteArrayOutputStream()
                        nonHeaderByteStream = byteStream
                        val nonHeaderOut = EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(byteStream, ByteOrder.LITTLE_ENDIAN)
                        val exifOffset = exifInterface.A
                        // With an existing EXIF chunk, the bytes are copied up to its header. Its
                        // type and data are skipped, and the new chunk is written in its place.
                        if (exifOffset != 0) {
                            maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(
                                dataIn, nonHeaderOut,
                                exifOffset - (riffSignature.size + 4 + webpSignature.size) - 8
                            )
                            dataIn.findIgnoreUnknownProperties(4)
                            dataIn.findIgnoreUnknownProperties(dataIn.readInt())
                            exifInterface.native_onBookmarkMouseUpEvent(nonHeaderOut)
                        } else {
                            val chunkType = ByteArray(4)
                            if (dataIn.read(chunkType) != 4) {
                                throw IOException("Encountered invalid length while parsing WebP chunk type")
                            }
                            val extendedChunkType = EciesAeadHkdfPrivateKey.accessget_navViewp
                            val lossyChunkType = EciesAeadHkdfPrivateKey.setCurrentDocument
                            if (Arrays.equals(chunkType, extendedChunkType)) {
                                val chunkSize = dataIn.readInt()
                                // Chunk data is padded to an even length: a size of 9 reads 10
                                // bytes.
                                val data = ByteArray(if (chunkSize % 2 == 1) chunkSize + 1 else chunkSize)
                                dataIn.read(data)
                                // ORs 8 into the first flag byte before the chunk is written back.
                                // Bit 1 of the same byte decides whether the frames are copied as
                                // an animation.
                                data[0] = (8 or data[0].toInt()).toByte()
                                val containsAnimation = (data[0].toInt() shr 1 and 1) == 1
                                nonHeaderOut.write(extendedChunkType)
                                nonHeaderOut.native_onBookmarkMouseUpEvent(chunkSize)
                                nonHeaderOut.write(data)
                                // An animated image copies its leading chunk and then every frame
                                // chunk whose type matches r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2.
                                // The loop stops at the first other type, and the EXIF chunk is
                                // written after the frames.
                                if (containsAnimation) {
                                    EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(
                                        dataIn, nonHeaderOut, EciesAeadHkdfPrivateKey.updateHead, null
                                    )
                                    while (true) {
                                        val frameChunkType = ByteArray(4)
                                        bufferedIn.read(frameChunkType)
                                        if (!Arrays.equals(
                                                frameChunkType,
                                                EciesAeadHkdfPrivateKey.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2
                                            )
                                        ) {
                                            break
                                        }
                                        EciesAeadHkdfPrivateKey.native_onBookmarkMouseUpEvent(dataIn, nonHeaderOut, frameChunkType)
                                    }
                                    exifInterface.native_onBookmarkMouseUpEvent(nonHeaderOut)
                                } else {
                                    EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(
                                        dataIn, nonHeaderOut, lossyChunkType,
                                        EciesAeadHkdfPrivateKey.accessconstructMessage
                                    )
                                    exifInterface.native_onBookmarkMouseUpEvent(nonHeaderOut)
                                }
                            } else if (Arrays.equals(chunkType, lossyChunkType) ||
                                Arrays.equals(chunkType, EciesAeadHkdfPrivateKey.accessconstructMessage)
                            ) {
                                // A simple lossy or lossless image gets a new 10-byte extended
                                // header in front of its original chunk, so that an EXIF chunk can
                                // follow the image data.
                                val chunkSize = dataIn.readInt()
                                var bytesToRead = if (chunkSize % 2 == 1) chunkSize + 1 else chunkSize
                                val frameHeader = ByteArray(3)
                                var widthAndHeight = 0
                                var alpha = 0
                                var height = 0
                                var width = 0
                                if (Arrays.equals(chunkType, lossyChunkType)) {
                                    dataIn.read(frameHeader)
                                    val signature = ByteArray(3)
                                    if (dataIn.read(signature) != 3 ||
                                        !Arrays.equals(EciesAeadHkdfPrivateKey.printStackTrace, signature)
                                    ) {
                                        throw IOException("Encountered error while checking VP8 signature")
                                    }
                                    widthAndHeight = dataIn.readInt()
                                    // Shifting left 2 and then right 18 brings bits 16 to 29 to
                                    // the bottom as the height. The width comes from bits 0 to 13.
                                    height = widthAndHeight shl 2 shr 18
                                    // 10 bytes of the chunk are consumed here: a 3-byte frame
                                    // header, a 3-byte signature and a 4-byte size word. They are
                                    // rewritten below and not copied again.
                                    bytesToRead -= 10
                                    width = widthAndHeight shl 18 shr 18
                                    alpha = 0
                                } else if (Arrays.equals(chunkType, EciesAeadHkdfPrivateKey.accessconstructMessage)) {
                                    // The lossless chunk must start with byte 47. That byte and
                                    // the 4-byte size word account for the 5 subtracted from
                                    // bytesToRead.
                                    if (dataIn.readByte().toInt() != 47) {
                                        throw IOException("Encountered error while checking VP8L signature")
                                    }
                                    widthAndHeight = dataIn.readInt()
                                    alpha = widthAndHeight and 8
                                    bytesToRead -= 5
                                    // The fields hold size minus one, so 1 is added back: bits 0
                                    // to 13 equal to 1023 give a width of 1024.
                                    height = (widthAndHeight shl 4 shr 18) + 1
                                    width = (widthAndHeight shl 18 shr 18) + 1
                                }
                                // Write an extended header so the EXIF chunk can be added
                                nonHeaderOut.write(extendedChunkType)
                                nonHeaderOut.native_onBookmarkMouseUpEvent(10)
                                val data = ByteArray(10)
                                val flags = (data[0].toInt() or 8).toByte()
                                data[0] = flags
                                data[0] = (alpha shl 4 or flags.toInt()).toByte()
                                // The width and height are stored minus one as 3-byte
                                // little-endian values. A width of 1024 stores 1023 as bytes 0xFF,
                                // 0x03, 0x00.
                                val widthMinusOne = width - 1
                                val heightMinusOne = height - 1
                                data[4] = widthMinusOne.toByte()
                                data[5] = (widthMinusOne shr 8).toByte()
                                data[6] = (widthMinusOne shr 16).toByte()
                                data[7] = heightMinusOne.toByte()
                                data[8] = (heightMinusOne shr 8).toByte()
                                data[9] = (heightMinusOne shr 16).toByte()
                                nonHeaderOut.write(data)
                                // The original chunk follows the new header with its type, its
                                // size and the bytes already consumed re-emitted, and the rest is
                                // copied unchanged.
                                nonHeaderOut.write(chunkType)
                                nonHeaderOut.native_onBookmarkMouseUpEvent(chunkSize)
                                if (Arrays.equals(chunkType, lossyChunkType)) {
                                    nonHeaderOut.write(frameHeader)
                                    nonHeaderOut.write(EciesAeadHkdfPrivateKey.printStackTrace)
                                    nonHeaderOut.native_onBookmarkMouseUpEvent(widthAndHeight)
                                } else if (Arrays.equals(chunkType, EciesAeadHkdfPrivateKey.accessconstructMessage)) {
                                    nonHeaderOut.write(47)
                                    nonHeaderOut.native_onBookmarkMouseUpEvent(widthAndHeight)
                                }
                                maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, nonHeaderOut, bytesToRead)
                                exifInterface.native_onBookmarkMouseUpEvent(nonHeaderOut)
                            }
                        }
                        // Copies whatever remains of the input. The RIFF size is then the body
                        // plus the signature: a 1000-byte body with a 4-byte signature gives 1004.
                        maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(dataIn, nonHeaderOut)
                        dataOut.native_onBookmarkMouseUpEvent(byteStream.size() + webpSignature.size)
                        dataOut.write(webpSignature)
                        byteStream.writeTo(dataOut)
                    } catch (e: Exception) {
                        throw IOException("Failed to save WebP file", e)
                    } finally {
                        closeQuietly(nonHeaderByteStream)
                    }
                }
                // DNG or unknown
                3, 0 -> {
                    // These formats are written directly through a big-endian writer, without
                    // copying any original bytes.
                    exifInterface.native_onBookmarkMouseUpEvent(
                        EciesAeadHkdfPrivateKey.findIgnoreUnknownProperties(bufferedOut, ByteOrder.BIG_ENDIAN)
                    )
                }
            }
        } catch (e: Exception) {
            // Restore the original file from the temporary copy
            try {
                // Restores the original bytes from the temp copy to the same destination. If even
                // that fails, the temp file is kept and its path is put in the error.
                tempIn = FileInputStream(tempFile)
                if (exifInterface.hasFeature != null) {
                    imageOut = FileOutputStream(exifInterface.hasFeature)
                } else if (Build.VERSION.SDK_INT >= 21) {
                    maxWith_XMRcp5o.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent(
                        exifInterface.E, 0L, OsConstants.SEEK_SET
                    )
                    imageOut = FileOutputStream(exifInterface.E)
                }
                maxWith_XMRcp5o.native_onBookmarkMouseUpEvent(tempIn, imageOut)
            } catch (restoreException: Exception) {
                shouldKeepTempFile = true
                throw IOException(
                    "Failed to save new file. Original file is stored in " + tempFile.absolutePath,
                    restoreException
                )
            } finally {
                closeQuietly(tempIn)
                closeQuietly(imageOut)
            }
            // Reached only after a successful restore. The caller still gets an IOException, with
            // the original failure as its cause.
            throw IOException("Failed to save new file", e)
        } finally {
            closeQuietly(bufferedIn)
            closeQuietly(bufferedOut)
            // The temp copy is deleted on success and after a successful restore.
            if (!shouldKeepTempFile) {
                tempFile.delete()
            }
        }
        // Reached only when the rewrite succeeds; an exception leaves the earlier value set.
        exifInterface.D = null
    }

    /**
     * Whether pictures may be taken with the in-app camera.
     *
     * @return True if [mediaSupportedTypesList] is empty or allows images.
     */
    private fun canTakePictures(): Boolean {
        // Example: with ["video"], pictures are refused, so the capture tap neither takes a photo
        // nor shows the progress bar.
        return if (mediaSupportedTypesList.isNotEmpty()) mediaSupportedTypesList.contains("image") else true
    }

    /**
     * Whether videos may be recorded with the in-app camera.
     *
     * @return True if [mediaSupportedTypesList] is empty or allows videos.
     */
    private fun canTakeVideos() = if (mediaSupportedTypesList.isNotEmpty()) {
        mediaSupportedTypesList.contains("video")
    } else {
        true
    }

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun getOptimalVideoQuality(): AnnotatedClassResolver {
        // Without cached capabilities for the current selector, the default quality is returned,
        // for instance when the camera's info could not be read.
        val capabilities = cameraCapabilities[cameraSelector]
            ?: return AnnotatedClassResolver.BuiltInFictitiousFunctionClassFactory

        // Get supported quality list
        val supportedQualities = ListNavFragment.findIgnoreUnknownProperties(
            capabilities
        )

        // Convert Quality to Size
        val sizes = supportedQualities.mapNotNull { quality ->
            ListNavFragment.uJ_(
                capabilities, quality
            )
        }

        // Get preview dimensions
        val width = binding.previewView.width
        val height = binding.previewView.height
        // Example: a 1080×2160 preview has a ratio of 0.5. A 720×1280 size has a ratio of 0.5625;
        // the difference is 0.0625, so that size is kept.
        val previewRatio = width.toDouble() / height

        // Filter sizes with similar aspect ratio
        val filteredSizes = sizes.filter { size ->
            val ratio = size.width.toDouble() / size.height
            val ratioDifference = Math.abs(ratio - previewRatio)
            // The tolerance is inclusive: a difference of exactly 0.1 still passes.
            !(ratioDifference > 0.1)
        }

        // Find the size with the closest height
        val optimalSize = filteredSizes.minByOrNull { size ->
            val resolutionDifference = Math.abs(size.height - height)
            resolutionDifference
        }

        // Map the optimal size back to Quality
        val optimalQuality = supportedQualities.find { quality ->
            ListNavFragment.uJ_(capabilities, quality) == optimalSize
        }

        // When no size passes the filter, optimalSize is null and no quality matches, so the
        // default is returned.
        return optimalQuality ?: AnnotatedClassResolver.BuiltInFictitiousFunctionClassFactory
    }


    private fun getOutputMediaVideoFile(): File? {
        // The file is refused unless external storage reports "mounted", even on the branch that
        // stores into the cache directory.
        if (!Environment.getExternalStorageState().equals(
                "mounted",
                ignoreCase = true
            )
        ) {
            return null
        }

        val additionalPath = "PrireRo/Videos"

        val dir = if (writeAll.accessconstructMessage()) {
            // Get access to cache directory
            requireContext().cacheDir
        } else {
            //  Get access to the directory, which we can use to store videos
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }
        val mediaStorageDir = File(dir, additionalPath)

        // A directory that cannot be created is logged and gives null, so captureVideo returns
        // without starting a session.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                otc_subscriber_callbacks_on_video_enabled_set.native_onBookmarkMouseUpEvent("failed to create directory")
                return null
            }
        }

        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // The name is "VID_", the yyyyMMdd_HHmmss timestamp and ".mp4", so two recordings in the
        // same second get the same path.
        return File(mediaStorageDir.path + File.separator + "VID_" + timeStamp + ".mp4")
    }
    // endregion

    // region Other views
    override fun onDestroyView() {
        super.onDestroyView()

        // The click listener is removed while binding is still valid; after the next line, any
        // access to binding throws.
        binding.btnCapture.setOnClickListener(null)
        _binding = null
    }

    /**
     * Expands a focus circle as feedback for a screen tap
     *
     * @param point [Point] for the circle to be centered over
     */
    private fun animateFocusTarget(point: Point): asReversed {
        // Builds a circle at the tap point and adds it to the root layout. It is turned by the
        // orientation compensation minus the display-rotation term so that it matches how the
        // buttons are turned.
        val builder: asReversed.effectTypeIsVoIP =
            asReversed.effectTypeIsVoIP(
                activity,
                point
            )
        val target = asReversed(
            builder.ProtoBufTypeBuilder, builder, 0.toByte()
        )
        val rotationCompensation = getRotationCompensation(
            orientationListener.findIgnoreUnknownProperties
        )
        target.setRotation(
            (rotationCompensation - loadingIndicator.effectTypeIsVoIP(
                display.rotation
            ))
                .toFloat()
        )
        binding.root_2.addView(target)
        return target
    }
    // endregion

    private fun performCircularReveal(group: ViewGroup) {
        // The reveal runs only when both tap coordinates were passed. Otherwise the view appears
        // without animation.
        if (requireArguments()[REVEAL_FROM_X_ARG] != null && requireArguments()[REVEAL_FROM_Y_ARG] != null) {
            group.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int
                ) {
                    // The listener removes itself on the first layout, so the reveal runs once and
                    // uses the measured size rather than zero.
                    view.removeOnLayoutChangeListener(this)
                    //get the center for the clipping circle
                    val cx = arguments!!.getInt(REVEAL_FROM_X_ARG)
                    val cy = arguments!!.getInt(REVEAL_FROM_Y_ARG)
                    //get the final radius for the clipping circle
                    val finalRadius = sqrt(
                        (group.measuredWidth * group.measuredWidth + group.measuredHeight * group.measuredHeight).toDouble()
                    ).toFloat()
                    //create the animator for this view (the start radius is zero)
                    val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius)
                    //start the animation
                    anim.duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
                    anim.interpolator = AccelerateInterpolator()
                    anim.start()
                }
            })
        }
    }

    private fun dismissWithAnimation(toStartPoint: Boolean) {
        // Without both coordinates or without a view, the dialog closes at once with no animation.
        if (arguments == null || requireArguments()[REVEAL_FROM_X_ARG] == null || requireArguments()[REVEAL_FROM_Y_ARG] == null || view == null) {
            dismiss()
            return
        }

        //get the center for the clipping circle
        val cx =
            if (toStartPoint) requireArguments().getInt(REVEAL_FROM_X_ARG) else requireView().measuredWidth / 2
        // Example: with toStartPoint false on a 1080×1920 view, the circle shrinks toward (540,
        // 960).
        val cy =
            if (toStartPoint) requireArguments().getInt(REVEAL_FROM_Y_ARG) else requireView().measuredHeight / 2

        //get the initial radius for the clipping circle
        val initialRadius = sqrt(
            (requireView().measuredWidth * requireView().measuredWidth + requireView().measuredHeight * requireView().measuredHeight).toDouble()
        ).toFloat()

        //create the animation (the final radius is zero)
        val anim: Animator =
            ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, 0f)
        anim.duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
        anim.interpolator = DecelerateInterpolator()

        //dismiss the dialog when the animation is done
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                dismiss()
            }
        })

        //start the animation
        anim.start()
    }

    /**
     * Each view whose visibility already equals the target is skipped, so repeated calls do not
     * replay the animation.
     */
    private fun animateViews(visibilty: Int, vararg views: View) {
        for (view in views) {
            // Dont start animation if the view already has proper visibility
            if (view.visibility != visibilty) {
                view.startAnimation(loadingIndicator.aMc_(view, visibilty))
            }
        }
    }

    /**
     * Rotates the camera's control buttons, whenever any rotation is detected on the device.
     *
     * @param rotation The rotation to compensate.
     */
    private fun rotateViews(rotation: Int) {
        // All five controls turn by the same angle, over the same duration, with the same
        // swing-back-and-overshoot interpolator.
        val rotationValue = rotation.toFloat()
        binding.btnCapture.animate()
            .rotation(rotationValue)
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.btnSwitchCameras.animate().rotation(rotationValue)
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.btnRejectPreview.animate().rotation(rotationValue)
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.btnAcceptPreview.animate().rotation(rotationValue)
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.llRecordingCountdown.root_2.animate().rotation(rotationValue)
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
    }

    private fun hideKeyboard() {
        writeAll.aMf_(activity)
    }
}
