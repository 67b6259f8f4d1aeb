/*
 * Shows a live camera preview on a SurfaceView through the android.hardware.Camera API. The view
 * registers itself as holder callback: surfaceCreated records the holder, and surfaceChanged stops
 * the preview, applies focus, flash and size, sets the orientation, rebinds the holder and
 * restarts the preview. openCamera and releaseCamera toggle the shared camera and released fields,
 * which guard most camera calls. configurePreviewSize must run while a camera is open and before
 * surfaceChanged, or its size is not applied.
 */
package o

import android.app.Activity
import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

class CameraPreview constructor(context: Context, attrs: AttributeSet) : SurfaceView(
    context,
    attrs
), SurfaceHolder.Callback, Camera.ErrorCallback {
    /**
     * Set by releaseCamera and cleared by openCamera; while it is true, the stopPreview call,
     * surfaceCreated's binding and setOneShotPreviewCallback skip the camera.
     */
    private var released = false
    /**
     * Kept so that openCamera can bind a camera opened after the surface already exists.
     */
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Camera size chosen by configurePreviewSize; it stays null until that call succeeds.
     */
    private var previewWidth: Int? = null
    private var previewHeight: Int? = null

    private var camera: Camera? = null

    /**
     * The index of the camera currently being displayed.
     */
    @JvmField
    var cameraIndex = 0

    /**
     * The Android activity this camera is running in.
     */
    private val activity: Activity = context as Activity

    private var flashMode = Camera.Parameters.FLASH_MODE_AUTO

    /**
     * Enable (or disable) continuous torch light
     */
    private var torchEnabled = false

    /**
     * Callback for the camera live preview frame.
     */
    private var previewCallback: Camera.PreviewCallback? = null

    init {
        holder.addCallback(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val w = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val h = resolveSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }


    /**
     * Returns the rotation for setDisplayOrientation. For a back camera mounted at 90 with the
     * device at ROTATION_90, (90 - 90 + 360) % 360 gives 0. For a front camera mounted at 270 with
     * no rotation, (360 - 270) % 360 gives 90.
     */
    private fun computeDisplayOrientation(): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraIndex, info)

        // Compute device rotation
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
            else -> {}
        }

        // Compute final orientation
        val orientation: Int = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
        return orientation
    }

    /**
     * A null from Camera.open is raised as an Exception. The preview callback, this view as error
     * callback and any stored holder are attached before the camera is returned.
     */
    @Throws(Exception::class)
    fun openCamera(index: Int): Camera {
        val cam = Camera.open(index) ?: throw Exception("Camera not open")
        cam.let {
            this.camera = it
            it.setPreviewCallback(previewCallback)
            it.setErrorCallback(this)

            surfaceHolder?.let { holder -> it.setPreviewDisplay(holder) }

            released = false

        }

        return cam
    }


    /**
     * Does nothing when no camera is held; otherwise it drops the reference and sets released so
     * that guarded calls skip it.
     */
    fun releaseCamera() {
       camera?.let {
           it.setPreviewCallback(null)
           it.release()
           this.camera = null
           this.released = true
       }
    }

    override fun onError(error: Int, cam: Camera) {
        releaseCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) {
            // preview surface does not exist
            return
        }

        // Everything below is skipped when no camera is held, so a camera must be opened before
        // the surface changes.
        camera?.let { cam ->
            if (!released) {
                cam.stopPreview()
            }

            camera?.let {
                try {
                    val parameters: Camera.Parameters = it.parameters

                    try {
                        // Focus preference is continuous picture, then macro, then auto; with none
                        // of these, the current mode stays, and a failure is only logged.
                        val supportedFocusModes = parameters.supportedFocusModes
                        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
                        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                        }
                    } catch (error: Exception) {
                        logError("Unable to set Auto Focus", error)
                    }

                    try {
                        val supportedFlash = parameters.supportedFlashModes
                        // Torch wins when enabled and supported; otherwise flashMode is used if
                        // supported, and if not, the flash is left as it is.
                        if (torchEnabled && supportedFlash.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        } else if (supportedFlash.contains(flashMode)) {
                            parameters.flashMode = flashMode
                        }
                    } catch (error: Exception) {
                        logErrorMessage("Unable to set flash mode: ${error.message}")
                    }

                    val previewWidth = previewWidth
                    val previewHeight = previewHeight
                    if (previewWidth != null && previewHeight != null) {
                        try {
                            // Uses the camera size chosen in configurePreviewSize for preview
                            // and, when the camera supports it, for picture.
                            parameters.setPreviewSize(previewWidth, previewHeight)
                            // The picture size is set only on an exact match in the supported
                            // list.
                            if (parameters.supportedPictureSizes.any { option -> option.width == previewWidth && option.height == previewHeight }) {
                                parameters.setPictureSize(previewWidth, previewHeight)
                            }
                        } catch (error: Exception) {
                            logError("Unable to apply camera photo size", error)
                        }
                    }

                    // The edited parameters take effect only when assigned back; a failure is
                    // reported, and the preview is still restarted below.
                    this.camera?.parameters = parameters
                } catch (error: Exception) {
                    reportError("Unable to setCameraParameters.", error)
                }
            }


            // Set preview orientation
            try {
                camera?.setDisplayOrientation(computeDisplayOrientation())
            } catch (error: Exception) {
                logErrorMessage("Unable to set display orientation: $error")
            }

            // Holder and one-shot callback are set before startPreview, so both are in place when
            // the preview starts.
            setHolder(holder)
            setOneShotPreviewCallback(previewCallback)

            try {
                if (camera == null) {
                    openCamera(cameraIndex)
                }
                camera!!.startPreview()
            } catch (error: Exception) {
                logError("Unable to start camera preview!", error)
            }

        }

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        // With no open camera, only the holder is stored, for openCamera or setHolder to use
        // later.
        camera?.takeIf { !released }?.let {
            try {
                it.setPreviewDisplay(holder)
                setOneShotPreviewCallback(previewCallback)
            } catch (error: IOException) {
                reportError("Unable to start display", error)
            }
        }
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    /**
     * Only auto, on and off change the mode; any other value keeps it. The mode is applied at the
     * next surfaceChanged.
     */
    fun setFlashMode(value: String?) {
        when (value) {
            null -> return
            "auto" -> flashMode = Camera.Parameters.FLASH_MODE_AUTO
            "on" -> flashMode = Camera.Parameters.FLASH_MODE_ON
            "off" -> flashMode = Camera.Parameters.FLASH_MODE_OFF
        }
    }

    /**
     * Set the callback for camera live preview frame.
     */
    fun setPreviewCallback(previewCallback: Camera.PreviewCallback?) {
        this.previewCallback = previewCallback
    }

    /**
     * Set the callback for camera one live preview frame.
     */
    fun setOneShotPreviewCallback(callback: Camera.PreviewCallback?) {
        // Ignored unless a camera is open and not released; otherwise the callback also replaces
        // previewCallback, which a later openCamera registers as the continuous callback.
        camera?.takeIf { !released }?.let {
            previewCallback = callback
            it.setOneShotPreviewCallback(previewCallback)
        }
    }

    /**
     * Enables continuous torch light when the value is "on".
     */
    fun setTorchMode(value: String?) {
        // Only "on" sets the flag; other values leave it unchanged.
        when (value) {
            null -> return
            "on" -> torchEnabled = true
        }
    }

    fun setCameraIndex(value: Int) {
        cameraIndex = value
    }

    /**
     * Returns null when no camera is open, either dimension is zero, or a step fails and is
     * logged. Otherwise the camera's own size goes to previewWidth and previewHeight.
     */
    fun configurePreviewSize(width: Int, height: Int): Camera.Size? {
        camera?.let {
            if (width == 0 || height == 0) return@let

            try {
                val supportedPreviewSizes = it.parameters.supportedPreviewSizes
                var previewSize: Camera.Size? = null
                if (supportedPreviewSizes != null) {
                    // Scan in order until a size smaller than requested is found
                    for (otherSize in supportedPreviewSizes) {
                        // The scan stops at the first size narrower or shorter than requested and
                        // keeps the last earlier size that is also a picture size; with none, the
                        // first size is used, and an empty list throws and is logged.
                        if (otherSize.width < width || otherSize.height < height) break

                        val isAccSizeCompatible =
                            it.parameters.supportedPictureSizes.any { option -> otherSize.width == option.width && otherSize.height == option.height }

                        if (isAccSizeCompatible) previewSize = otherSize
                    }
                    if (previewSize == null) {
                        previewSize = supportedPreviewSizes[0]
                    }
                }

                previewSize?.let { size ->
                    val orientation = computeDisplayOrientation()
                    var previewSizeWidth = width
                    var previewSizeHeight = height
                    // One view dimension is kept and the other follows the camera ratio.
                    // Unrotated, a 1920×1080 size with height 1000 gives width 1920 * 1000 / 1080
                    // = 1777; rotated, width 720 gives height 1920 * 720 / 1080 = 1280.
                    if (orientation != 90 && orientation != 270) {
                        previewSizeWidth = (size.width.toDouble() * height / size.height).toInt()
                    } else {
                        previewSizeHeight = (size.width.toDouble() * width / size.height).toInt()
                    }

                    previewWidth = size.width
                    previewHeight = size.height

                    // The returned Camera.Size is changed in place to hold the display dimensions,
                    // so it need not match any supported size.
                    size.width = previewSizeWidth
                    size.height = previewSizeHeight
                    return size
                }

                throw IOException("Unable to get supported sizes from camera")
            } catch (error: Exception) {
                logError("Unable to apply camera preview size", error)
            }
        }

        return null
    }

    fun setHolder(holder: SurfaceHolder) {
        surfaceHolder = holder
        camera?.let {
            try {
                it.setPreviewDisplay(holder)
            } catch (error: Exception) {
                logMessage("Unable to bind camera to holder")
            }
        }
    }

    interface Listener {
        fun onResult(index: Int, value: Any?, owners: List<ScrimOwner>): MaxHeight.Result
    }
}
