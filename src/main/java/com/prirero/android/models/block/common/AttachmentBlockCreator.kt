/*
 * Lets the user attach one image or one video to a block, either picked from the gallery or
 * captured with the camera, then shows a preview and builds the map the block submits as its
 * input. setupBlockView opens in picker mode or image preview mode, depending on whether a url is
 * known. Picker taps lead to showCameraDialog or requestMediaFromGallery. Their callbacks store
 * mediaUri and hand off to showPreviewImage or showPreviewVideo, which compress the media on the
 * IO dispatcher and then place the preview. The view holder keeps the selection state that
 * getInputValue reads and that getBundleToRestore and restoreFromBundle save and replay. The
 * remove button clears that state and returns to the picker, while block visibility callbacks
 * resume and pause the player.
 */
package com.prirero.android.models.block.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.gms.common.util.IOUtils
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.sanofi17.R

import java.io.ByteArrayInputStream
import java.util.HashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import common.PrireRoApplication as AppContextHolder
import util.AppCore
import util.BitmapUtils
import util.CustomImageView
import util.ImageFetcherUtil
import util.MediaUtils
import util.MessageDialogBuilder

import util.VideoPlayerController
import util.VideoPlayerProvider
import util.VideoPlayerView
import util.VideoUtils
import util.findFeedActivity
import util.findNavFragment
import util.isImageContentType
import util.isVideoContentType
import util.onClick
import util.report
import shared.TemplateRenderer

class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {
	
	/**
	 * Null until placePreviewVideo creates it. Only the video remove button releases it;
	 * onBlockVisible and onBlockHidden resume and pause it.
	 */
	private var controller: VideoPlayerController? = null
	/**
	 * Set only when a feed activity is found. Otherwise it stays as before, and dismissing does
	 * nothing if it is null.
	 */
	private var compressingVideoDialog: CompressingVideoDialog? = null
	
	/**
	 * Uri of the last picked or captured media. Callers set it before a preview starts because
	 * placePreviewImage copies it into the holder and the url getter falls back to it.
	 */
	private var mediaUri: Uri? = null
	
	/**
	 * The content url wins, and mediaUri is used only when that url is null, so null means nothing
	 * is attached. setupBlockView chooses the mode from this value.
	 */
	private val url: String?
		get() {
			val attachmentContent = blockContent as AttachmentContent
			var url = attachmentContent.url
			if (url == null && mediaUri != null)
				url = mediaUri!!.toString()
			return url
		}

	/* Image Feature */

	class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
		var imageUri: Uri? = null
		var videoUri: Uri? = null
		var videoThumbnail: Bitmap? = null
		/**
		 * Chooses which map getInputValue returns. placePreviewVideo sets it to true and
		 * clearPreviewStatus resets it.
		 */
		var isVideoPost: Boolean = false

		val mPickerLayout = blockView.findViewById<RelativeLayout>(R.id.rlPicker)
		val mPreviewLayout = blockView.findViewById<LinearLayout>(R.id.llPreview)
		val rlGallery = blockView.findViewById<RelativeLayout>(R.id.rlGallery)
		val rlCamera = blockView.findViewById<RelativeLayout>(R.id.rlCamera)
		val mGalleryIcon = blockView.findViewById<CustomImageView>(R.id.ivGallery)
		val mCameraIcon = blockView.findViewById<CustomImageView>(R.id.ivCamera)
		val mImage = blockView.findViewById<CustomImageView>(R.id.ivImage)
		val mRemoveBtn = blockView.findViewById<Button>(R.id.btnRemove)
		val playerView = blockView.findViewById<VideoPlayerView>(R.id.pvVideo)

		override val blockTitleId: Int
			get() = 0

		override fun getInputValue(): Any
			= if (isVideoPost) videoInput else imageInput

		private val videoInput: Any
			get() {
				// With no thumbnail the whole video input is an empty map, even if a video was
				// chosen.
				val thumbnail = videoThumbnail ?: return HashMap<String, Any>()
				val videoInputMap = HashMap<String, Any>()

				val width = thumbnail.width
				val height = thumbnail.height
				// For example, a 1920x1080 thumbnail gives a ratio of about 1.78, so it takes the
				// else branch: width 1200 and height 675. A portrait 1080x1920 gives height 1200
				// and width 675. A square image also takes the else branch and gives 1200x1200.
				val ratio = width.toDouble() / height
				val maxHeight = 1200
				val maxWidth = 1200
				var imageHeight: Int
				var imageWidth: Int

				// Scale so that the longer side is 1200 px, keeping the aspect ratio
				if (height > width) {
					imageHeight = maxHeight
					imageWidth = (maxHeight * ratio).toInt()
				} else {
					imageWidth = maxWidth
					imageHeight = (maxWidth / ratio).toInt()
				}

				// The thumbnail is compressed and written to video_thumbnail.jpg, and the returned
				// path becomes the thumbnail data. On failure the error is reported and the data
				// is an empty string.
				val thumbnailStr = try {
					BitmapUtils.compressBitmap(thumbnail)
						.toByteArray()
						.run(::ByteArrayInputStream)
						.run { BitmapUtils.saveToFile(this, "video_thumbnail.jpg") }
				} catch (e: Exception) {
					e.report()
					""
				}

				val thumbnailInputMap = HashMap<String, Any>().apply {
					put("contentType", "image/jpeg")
					put("data", thumbnailStr)

					val thumbnailInputSize = HashMap<String, Any>().apply {
						put("height", imageHeight)
						put("width", imageWidth)
					}
					put("size", thumbnailInputSize)
				}

				videoInputMap["thumbnail"] = thumbnailInputMap

				try {
					videoInputMap["data"] = videoUri.toString()
					videoInputMap["contentType"] = "video/mp4"
					// The video reuses the thumbnail's scaled size rather than measuring the video
					// itself.
					val videoInputSize = HashMap<String, Any>().apply {
						put("height", imageHeight)
						put("width", imageWidth)
					}
					videoInputMap["size"] = videoInputSize
				} catch (e: Exception) {
					e.report()
				}

				return videoInputMap
			}

		private val imageInput: Any
			get() {
				val drawable = mImage.drawable
				val tag = mImage.tag

				// The tag holds the compressed file path written by placePreviewImage. Without a
				// drawable or a non-empty tag the input is an empty map.
				if (drawable == null || tag == null || tag.toString() == "") return HashMap<String, Any>()

				val bitmap = (drawable as BitmapDrawable).bitmap

				return generateImageInputParams(bitmap, mImage.tag.toString())
			}

		/**
		 * Unlike the video map, the size keys here are image_height and image_width, and they come
		 * from the displayed bitmap's own dimensions.
		 */
		fun generateImageInputParams(bitmap: Bitmap, savedImagePath:String): HashMap<String, Any>
			= HashMap<String, Any>().apply {
			put("contentType", "image/jpeg")

			put("data", savedImagePath)

			val mediaSize = HashMap<String, Any>().apply {
				put("image_height", bitmap.height)
				put("image_width", bitmap.width)
			}
			put("size", mediaSize)
		}
	}


	private fun showPreviewImage(imageUri: Uri) {
		// Decoding runs on the calling thread before the coroutine starts. Only compressing and
		// saving move to IO.
		val bitmap = BitmapUtils.decodeBitmap(AppContextHolder.getContext().contentResolver, imageUri, true)
		
		// On any failure it reports the error and offers a dialog whose retry button reopens the
		// gallery.
		val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
			override fun handleException(context: CoroutineContext, exception: Throwable) {
				exception.report()
				val translations = AppCore.translations()
				MessageDialogBuilder(viewHolder.blockView.context)
					.setMessage(translations.translate("camera_nav.image_format_not_supported"))
					.setPositiveButton(translations.translate("general.try_again")) { _, _ -> requestMediaFromGallery() }
					.setNegativeButton(translations.translate("general.dismiss")) { _, _ -> }
					.show()
			}
		}
		
		AppCore.applicationScope().launch(exceptionHandler) {
			val compressedImagePath = withContext(Dispatchers.IO) {
				// The saved compressed copy reuses the last path segment of the source file as its
				// file name.
				val filePath = MediaUtils.getFilePath(AppContextHolder.getContext(), imageUri)
				val stream = BitmapUtils.compressBitmap(bitmap)
				val bytes = stream.toByteArray()
				IOUtils.closeQuietly(stream)
				BitmapUtils.saveToFile(ByteArrayInputStream(bytes), Uri.parse(filePath).lastPathSegment)
			}
			// Runs after withContext returns, back on the application scope's own dispatcher.
			placePreviewImage(compressedImagePath)
		}
	}

	private fun placePreviewImage(compressedImagePath: String) {
		val bitmap = BitmapFactory.decodeFile(compressedImagePath)
		setImagePreviewMode()
		viewHolder.mImage.setImageBitmap(bitmap)
		// This path is what imageInput submits. imageUri comes from mediaUri, not from the
		// parameter, so mediaUri must already be set.
		viewHolder.mImage.tag = compressedImagePath
		viewHolder.imageUri = mediaUri
	}

	/* Video Feature */

	private fun showPreviewVideo(videoUri: Uri) {
		// The length is checked before any compression. The toast states the limit in seconds as
		// configured.
		if (VideoUtils.isLongerThan(videoUri, videoMaxLengthInMillis)) {
			Toast.makeText(AppContextHolder.getContext(), "Video cannot last more than " + (blockContent as AttachmentContent).videoMaxLength + " sec", Toast.LENGTH_SHORT).show()
		} else {
			showCompressingVideoDialog()
			// Dismisses the compressing dialog so that it does not stay open after a failure.
			val handler = object: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
				override fun handleException(context: CoroutineContext, exception: Throwable) {
					exception.report()
					dismissCompressingVideoDialog()
					Toast.makeText(AppContextHolder.getContext(), "Video file is corrupted or empty", Toast.LENGTH_SHORT).show()
				}
			}
			AppCore.applicationScope().launch(handler) {
				val videoPath = withContext(Dispatchers.IO) {
					// prepareVideo sets the holder's thumbnail as a side effect and returns the
					// path of the compressed file.
					prepareVideo(videoUri)
				}
				dismissCompressingVideoDialog()
				placePreviewVideo(videoPath)
			}
		}
	}

	private val videoMaxLengthInMillis: Long
		get() {
			val attachmentContent = blockContent as AttachmentContent
			// Converts the configured seconds into milliseconds, so 30 becomes 30000.
			return 1000L * attachmentContent.videoMaxLength
		}

	private fun showCompressingVideoDialog() {
		viewHolder.itemView.findFeedActivity()?.let {
			compressingVideoDialog = CompressingVideoDialog.newInstance()
			compressingVideoDialog?.show(it.supportFragmentManager, "FeedCompressVideoDialog")
		}
	}

	private fun dismissCompressingVideoDialog() {
		compressingVideoDialog?.dismiss()
	}

	private fun prepareVideo(videoUri: Uri): String {
		viewHolder.videoThumbnail = VideoUtils.getThumbnail(videoUri)
		return VideoUtils.compressVideo(videoUri)
	}

	/**
	 * The path must be non-null, because the !! on prepare throws otherwise. A new controller is
	 * created on each call and handed to the player view.
	 */
	private fun placePreviewVideo(videoUrl: String?) {
		viewHolder.isVideoPost = true
		viewHolder.videoUri = Uri.parse(videoUrl)
		
		controller = VideoPlayerProvider.createController()
		controller!!.prepare(videoUrl!!)
		
		controller!!.setPlayWhenReady(true)
		viewHolder.playerView.setController(controller)
		setVideoPreviewMode()
	}

	private fun releaseExoVideoPlayer() {
		controller?.release()
	}

	/* Design Feature */

	override fun setupBlockView(): AttachmentBlockCreator {
		// An empty or null url shows the picker. Any other url shows the image preview, which
		// fetches that url.
		super.setupBlockView()
		
		if (url.isNullOrEmpty())
			setPickerMode()
		else
			setImagePreviewMode()
		
		return this
	}

	private fun setPickerMode() {
		viewHolder.mPickerLayout.visibility = View.VISIBLE
		viewHolder.mPreviewLayout.visibility = View.GONE
		
		val galleryIconUrl = (blockContent as AttachmentContent).galleryIconUrl
		// Icon urls go through optionalRender and are fetched only if the result is non-empty.
		val galleryIcon = optionalRender(galleryIconUrl)
		if (!galleryIcon.isNullOrEmpty())
			ImageFetcherUtil.fetchImage(galleryIcon, viewHolder.mGalleryIcon)
		
		val cameraIconUrl = (blockContent as AttachmentContent).cameraIconUrl
		val cameraIcon = optionalRender(cameraIconUrl)
		if (!cameraIcon.isNullOrEmpty())
			ImageFetcherUtil.fetchImage(cameraIcon, viewHolder.mCameraIcon)

		val typedValue = TypedValue()
		// Both tiles get the theme's borderless selectable background as their touch feedback.
		viewHolder.blockView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)

		viewHolder.rlGallery.setBackgroundResource(typedValue.resourceId)
		viewHolder.rlCamera.setBackgroundResource(typedValue.resourceId)

		// The camera tile is shown only when the device reports at least one camera. A permission
		// grant then opens the camera dialog.
		if (Camera.getNumberOfCameras() > 0) {
			viewHolder.rlCamera.visibility = View.VISIBLE
			viewHolder.rlCamera.onClick(2000) {
				try {
					(viewHolder.itemView.findNavFragment() as BlocksNavFragment)
						.requestCameraPermission { showCameraDialog() }
				} catch (e: Exception) {
					// A failure such as the nav fragment cast failing is reported and swallowed,
					// so the tap does nothing.
					e.report()
				}
			}
		} else {
			viewHolder.rlCamera.visibility = View.GONE
		}
		
		viewHolder.rlGallery.setOnClickListener { requestMediaFromGallery() }
	}

	private fun showCameraDialog() {
		val bundle = Bundle()
		// Center of the camera button on screen, where the dialog animation starts
		val location = IntArray(2)
		viewHolder.rlCamera.getLocationOnScreen(location)
		// For example, a button at (100, 500) measuring 200x80 gives (200, 540).
		location[0] += viewHolder.rlCamera.measuredWidth / 2
		location[1] += viewHolder.rlCamera.measuredHeight / 2
		bundle.putInt("FeedCameraDialogFragment#EVENT_X", location[0])
		bundle.putInt("FeedCameraDialogFragment#EVENT_Y", location[1])
		bundle.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", (blockContent as AttachmentContent).videoMaxLength)
		bundle.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", (blockContent as AttachmentContent).supportedTypes)

		// A feed activity is required. Its whole window is captured and passed to the dialog as a
		// clipping background.
		val activity = viewHolder.itemView.findFeedActivity()!!
		bundle.putParcelable("CameraDialogFragment#ClippingBackground", BitmapUtils.captureView(activity.window.decorView.rootView))

		val fragment = CameraDialogFragment()
		fragment.arguments = bundle
		// Each callback stores mediaUri before previewing, which placePreviewImage and the url
		// getter rely on.
		fragment.setCameraDialogCallbacks(object : CameraDialogCallbacks {
			override fun onImageCaptured(imageUri: Uri) {
				mediaUri = imageUri
				showPreviewImage(imageUri)
			}

			override fun onVideoCaptured(videoUri: Uri) {
				mediaUri = videoUri
				showPreviewVideo(videoUri)
			}
		})
		fragment.show(activity.supportFragmentManager, "FeedCameraDialog")
	}

	private fun requestMediaFromGallery() {
		try {
			(viewHolder.itemView.findNavFragment() as BlocksNavFragment)
				.requestMediaFromGallery {
					// mediaUri is stored even for null or unsupported types. Only image and video
					// content types get a preview, and any other type is ignored.
					mediaUri = it
					
					it?.let { uri ->
						val contentType = MediaUtils.getMimeType(uri)
						when {
							isImageContentType(contentType)
								-> showPreviewImage(uri)
							isVideoContentType(contentType)
						-> showPreviewVideo(uri)
						}
					}
				}
		} catch (e: Exception) {
			e.report()
		}
	}

	/* Persistence Feature */

	override fun getBundleToRestore(): Bundle {
		// restoreFromBundle reads this bundle nested under "blocks_nav_" plus blockInputKey.
		val rootBundle = Bundle()
		
		rootBundle.putParcelable("imageUri", viewHolder.imageUri)
		rootBundle.putParcelable("videoUri", viewHolder.videoUri)
		rootBundle.putParcelable("videoThumbnail", viewHolder.videoThumbnail)
		
		return rootBundle
	}

	override fun restoreFromBundle(bundle: Bundle) {
		val attachmentBundle = bundle.getBundle("blocks_nav_" + blockInputKey) ?: return

		val imageUri = attachmentBundle.getParcelable<Uri>("imageUri")
		if (imageUri != null) {
			mediaUri = imageUri
			// The image is recompressed from its saved Uri, going through the same async path as a
			// new pick.
			showPreviewImage(imageUri)
		}

		val videoUri = attachmentBundle.getParcelable<Uri>("videoUri")
		// The video skips the length check and compression, because the saved Uri already points
		// at the compressed output. If both Uris were saved, both previews run.
		if (videoUri != null) {
			viewHolder.videoThumbnail = attachmentBundle.getParcelable("videoThumbnail")
			// encodedPath gives the raw path, which placePreviewVideo parses back into a Uri.
			placePreviewVideo(videoUri.encodedPath)
		}
	}

	private fun setImagePreviewMode() {
		viewHolder.mPickerLayout.visibility = View.GONE
		viewHolder.mPreviewLayout.visibility = View.VISIBLE
		
		// For a local pick the url is the mediaUri string. placePreviewImage then also sets the
		// compressed bitmap directly.
		url?.let {
			val attachmentUrl = optionalRender(it)
			if (!attachmentUrl.isNullOrEmpty())
				ImageFetcherUtil.fetchImage(attachmentUrl, viewHolder.mImage)
		}

		// Uses the photo-specific remove label, falling back to the generic one.
		viewHolder.mRemoveBtn.text = optionalRender(getRemoveImageLabel(blockContent as AttachmentContent))
		viewHolder.mRemoveBtn.setOnClickListener {
			clearPreviewStatus()
			setPickerMode()
		}
	}

	private fun setVideoPreviewMode() {
		viewHolder.mPickerLayout.visibility = View.GONE
		viewHolder.mPreviewLayout.visibility = View.VISIBLE

		viewHolder.mRemoveBtn.text = optionalRender(getRemoveVideoLabel(blockContent as AttachmentContent))

		// The player is released before the state is cleared and the picker is shown again.
		viewHolder.mRemoveBtn.setOnClickListener {
			releaseExoVideoPlayer()
			clearPreviewStatus()
			setPickerMode()
		}
	}

	private fun clearPreviewStatus() {
		viewHolder.mImage.setImageDrawable(null)
		(blockContent as AttachmentContent).url = null

		mediaUri = null
		viewHolder.isVideoPost = false
		viewHolder.videoThumbnail = null
		viewHolder.imageUri = null
		viewHolder.videoUri = null
	}

	fun getRemoveImageLabel(attachmentContent: AttachmentContent): String {
		// The generic removeLabel is used only when the photo label is empty.
		return if (attachmentContent.removePhotoLabel.isEmpty())
			attachmentContent.removeLabel
		else
			attachmentContent.removePhotoLabel
	}

	fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String {
		// The generic removeLabel is used only when the video label is empty.
		return if (attachmentContent.removeVideoLabel.isEmpty())
			attachmentContent.removeLabel
		else
			attachmentContent.removeVideoLabel
	}

	override fun themeBlockView(): AttachmentBlockCreator {
		val blockDirectives = blockDirectives

		if (blockDirectives.has(THEME_LABEL_COLOR)) {
			// The color directive is rendered as a template before parsing. The !! requires the
			// parsed color to be non-null.
			val colorLabelName = TemplateRenderer.render(blockDirectives.path(THEME_LABEL_COLOR).asText(), renderValues)
			val colorLabel = ThemeHelper.getInstance().parseColor(colorLabelName)
			viewHolder.mRemoveBtn.setTextColor(colorLabel!!.toInt())
		}

		if (blockDirectives.has(THEME_BUTTON_GRAVITY)) {
			val buttonGravity = blockDirectives.path(THEME_BUTTON_GRAVITY).asText()
			
			val params= viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams
			// Unknown values fall back to left, the same as "left".
			when (buttonGravity) {
				"left" -> params.gravity = Gravity.LEFT
				"center" -> params.gravity = Gravity.CENTER_HORIZONTAL
				"right" -> params.gravity = Gravity.RIGHT
				else -> params.gravity = Gravity.LEFT
			}
			
			viewHolder.mRemoveBtn.layoutParams = params
		}

		return this
	}

	/* App Lifecycle Feature */

	override fun onBlockVisible() {
		super.onBlockVisible()
		// Does nothing until a video controller exists.
		resumeVideoEventually()
	}

	private fun resumeVideoEventually() {
		controller?.resume()
	}

	override fun onBlockHidden() {
		super.onBlockHidden()
		// Does nothing until a video controller exists.
		pauseVideoEventually()
	}

	private fun pauseVideoEventually() {
		controller?.pause()
	}

	/**
	 * Directive keys read by themeBlockView from blockDirectives.
	 */
	companion object {
		private const val THEME_BUTTON_GRAVITY = "button_gravity"
		private const val THEME_LABEL_COLOR = "color_label"
	}
}
