/*
 * Hosts a video call screen. It takes its session and conversation IDs from saved state or the
 * launching intent, starts a navigation graph with them as arguments, and ends the call when the
 * picture-in-picture manager emits a VideoCall dismissal. It also passes itself to an observer of
 * the session signal. Leaving the app enters picture-in-picture with an aspect ratio clamped to
 * the allowed range. A flag set in onStop and cleared in onResume makes the next
 * picture-in-picture mode change end the call. finishCall clears the global call state, starts
 * hangUp on the session's own scope and removes the task, while the companion builds launch
 * intents and holds byte-table name builders driven by a key set in its initializer.
 */
package o

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Rational
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import common.ServiceLocator
import core.CallState
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.sanofi17.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class UserActionTrackingStrategyLegacy : AppCompatActivity(), ViewNameProvider {
    private lateinit var navController: NavController

    private lateinit var sessionId: String
    private lateinit var conversationId: String

    private lateinit var videoCallContainer: FrameLayout

    /**
     * True from onStop until the next onResume; while it is true, any picture-in-picture mode
     * change ends the call.
     */
    private var isInPipPendingRestore = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_call)

        // Registers this screen as LiveSession with the picture-in-picture manager before any view
        // or navigation setup.
        ServiceLocator.pictureInPictureManager().setActivity(PictureInPictureActivities.LiveSession)

        val extras = intent.extras
        // Saved state is read before the intent, so the IDs survive recreation. If neither source
        // has the key, the ID becomes an empty string instead of leaving the lateinit unset.
        sessionId = savedInstanceState?.getString(SESSION_ID_KEY) ?: extras?.getString(SESSION_ID_KEY) ?: ""
        conversationId = savedInstanceState?.getString(CONVERSATION_ID_KEY) ?: extras?.getString(CONVERSATION_ID_KEY) ?: ""

        // The !! throws if the layout lacks the container; enterPipMode later reads its size and
        // screen position.
        videoCallContainer = findViewById(R.id.video_call_container)!!

        val navHostFragment = findViewById<View>(R.id.video_call_nav_host_fragment) as FragmentContainerView
        navController = navHostFragment.getFragment<NavHostFragment>().navController

        // The start destination receives the same bundle, under the same keys, that createIntent
        // puts in the intent.
        navController.setGraph(
            R.navigation.onboarding,
            buildExtras(sessionId, conversationId)
        )

        // Only values equal to PictureInPictureActivities.VideoCall pass the wrapper. Collection
        // runs in lifecycleScope, so it stops when the activity is destroyed.
        VideoCallFlowWrapper(
            ServiceLocator.pictureInPictureManager().dismissed as Flow<*>
        ).onEach {
            finishCall()
        }.launchIn(lifecycleScope)

        (ServiceLocator.videoCallSession().sessionSignal as LiveData<*>)
            .observe(this, VideoCallChangeObserver(this))
    }

    public override fun onResume() {
        super.onResume()
        // Returning to the foreground means the screen came back, so a later mode change must no
        // longer hang up.
        isInPipPendingRestore = false
    }

    fun enterPipMode() {
        // Filled in screen coordinates and passed as the source rect hint for the transition
        // animation.
        val sourceRectHint = Rect()
        videoCallContainer.getGlobalVisibleRect(sourceRectHint)

        val paramsBuilder = PictureInPictureParams.Builder()
        // Example: a 1080x2400 container gives 0.45, which is above 100/239 (about 0.418) and is
        // kept. A 1080x2700 container gives 0.4 and is clamped up to 100/239.
        var aspectRatio = Rational(videoCallContainer.width, videoCallContainer.height)

        // Keep the aspect ratio within the 100:239 .. 239:100 range
        val minRational = Rational(100, 239)
        val maxRational = Rational(239, 100)

        // enterPictureInPictureMode throws IllegalArgumentException for ratios outside this range,
        // so the clamp must come before build.
        aspectRatio = when {
            aspectRatio < minRational -> minRational
            aspectRatio > maxRational -> maxRational
            else -> aspectRatio
        }

        val pipParams = paramsBuilder
            .setAspectRatio(aspectRatio)
            .setSourceRectHint(sourceRectHint)
            .build()

        // Storing the params on the activity lets later system-driven transitions reuse them; the
        // next call applies them right away.
        setPictureInPictureParams(pipParams)

        enterPictureInPictureMode(pipParams)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        // Fires only for a mode change that arrives after onStop with no onResume since, for
        // example when the floating window is closed while stopped.
        if (isInPipPendingRestore) {
            finishCall()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Called when the user leaves by Home or Recents, so the call keeps showing in a floating
        // window.
        enterPipMode()
    }

    public override fun onStop() {
        super.onStop()

        // Set before the isFinishing check, so the flag is already set if the call is hung up
        // here.
        isInPipPendingRestore = true

        if (isFinishing) {
            finishCall()
        }
    }

    fun finishCall() {
        // Cleared synchronously, before the asynchronous hang-up, so code reading CallState sees
        // the call as inactive at once.
        CallState.getInstance().active = false

        val registry = ServiceLocator.videoCallSession()
        // Runs on the session's own scope and dispatcher rather than lifecycleScope, so hangUp can
        // outlive this activity after finishAndRemoveTask.
        registry.scope.launch(registry.dispatcher) {
            registry.hangUp()
        }

        // Also removes the task from Recents, so the call screen cannot be resumed from there.
        finishAndRemoveTask()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // onCreate reads these back ahead of the intent extras.
        outState.putString(SESSION_ID_KEY, sessionId)
        outState.putString(CONVERSATION_ID_KEY, conversationId)
    }

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context? {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context? {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun getViewName(): String {
        // A fixed name, whatever navigation destination is showing.
        return "video-call-screen"
    }

    public override fun onPause() {
        super.onPause()
    }

    companion object {
        /**
         * The same keys serve intent extras, saved state and navigation arguments.
         */
        private const val SESSION_ID_KEY = "VideoCallActivity.SESSION_ID_KEY"
        private const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        /**
         * Zero until initDecodeKey runs from the companion initializer; decodeChars subtracts a
         * value derived from it from every char.
         */
        private var decodeKey = 0

        @JvmField
        val lookupNames = byteArrayOf()

        const val LOOKUP_NAME_OFFSET = 35

        @JvmField
        val memberNames = byteArrayOf()

        const val MEMBER_NAME_OFFSET = 84

        private val reflectionNames = byteArrayOf()

        const val REFLECTION_NAME_OFFSET = 62

        /**
         * Runs on first access to the companion, before any of its helpers can run.
         */
        init {
            initDecodeKey()
        }

        /**
         * A null sessionId is stored as a null value; onCreate's elvis chain then treats it as
         * missing.
         */
        private fun buildExtras(
            sessionId: String?,
            conversationId: String
        ): Bundle {
            return bundleOf(
                SESSION_ID_KEY to sessionId,
                CONVERSATION_ID_KEY to conversationId
            )
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            sessionId: String?,
            conversationId: String
        ): Intent {
            return Intent(context, UserActionTrackingStrategyLegacy::class.java).putExtras(
                buildExtras(sessionId, conversationId)
            )
        }

        @JvmStatic
        fun openFullVideoCallDialog(activity: UserActionTrackingStrategyLegacy) {
            // Reads the activity's lateinit navController, so it throws
            // UninitializedPropertyAccessException if called before that activity's onCreate.
            activity.navController.navigate(R.id.to_dialog_video_call_full, null, null, null)
        }

        /**
         * Shifts every char of [source], rotates the result left by [rotation] and optionally
         * reverses it; the decoded string is stored in `out[0]`.
         */
        private fun decodeChars(
            source: CharArray,
            reverse: Boolean,
            rotation: Int,
            length: Int,
            shift: Int,
            out: Array<Any?>
        ) {
            // Each char gets shift added and a key-derived constant subtracted; Char arithmetic
            // wraps within 16 bits instead of overflowing.
            val state = DecodeCursor()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = source[state.index]
                result[state.index] = state.current + shift
                result[state.index] =
                    result[state.index] - (decodeKey.toLong() xor 0x1062fe1e1e264a0cL).toInt()
                state.index++
            }
            // Left rotation: with "abcde" and rotation 2, copy[0..1] goes to the end and
            // copy[2..4] to the front, giving "cdeab". A rotation larger than length makes
            // arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(
                    copy, 0, result, length - state.shift,
                    state.shift
                )
                System.arraycopy(
                    copy, state.shift, result, 0,
                    length - state.shift
                )
            }
            // Reversal is applied after the rotation, so the order of these two steps matters.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    state.index++
                }
                result = reversed
            }
            out[0] = String(result)
        }

        /** Builds a name from the running differences stored in [memberNames]. */
        private fun decodeMemberName(offset: Byte, seed: Byte, length: Int): String {
            // Reading starts 4 bytes past offset. The output is length + 4 bytes long and begins
            // with 119 - seed.
            var index = offset + 4
            val size = length + 4
            val source = memberNames
            var value = 119 - seed
            val result = ByteArray(size)
            var written = -1
            val last = size - 1
            if (source == null) {
                value = index + -last + 2
                written = -1
            }
            while (true) {
                written++
                index++
                result[written] = value.toByte()
                if (written == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                // Each next byte is the previous byte minus the next table byte plus 2; with seed
                // 0 and table byte 5, the second byte is 116. ISO_8859_1 maps each byte to one
                // char.
                value = value + -source[index] + 2
            }
        }

        /** Builds a name from the running differences stored in [lookupNames]. */
        private fun decodeLookupName(first: Int, second: Int, third: Int): String {
            // With first = 1 the length is 28; reading starts at second * 27 + 4.
            val length = 57 - first * 29
            var index = second * 27 + 4
            val source = lookupNames
            var value = 99 - third * 17
            val result = ByteArray(length)
            run decode@{
                var written: Int
                var step: Int
                if (source == null) {
                    written = 0
                    step = length
                } else {
                    written = 1
                    result[0] = value.toByte()
                    if (written == length) {
                        return@decode
                    }
                    step = source[index].toInt()
                }
                while (true) {
                    index++
                    value = value - step + 3
                    result[written++] = value.toByte()
                    if (written == length) {
                        break
                    }
                    step = source[index].toInt()
                }
            }
            return String(result, Charsets.ISO_8859_1)
        }

        @JvmStatic
        internal fun initDecodeKey() {
            decodeKey = 505825802
        }

        /** Builds a name from the running differences stored in [reflectionNames] into `out[0]`. */
        private fun decodeReflectionName(first: Int, second: Int, length: Short, out: Array<Any?>) {
            var index = second + 4
            val source = reflectionNames
            // With length 3 the output has 20 bytes. It starts at first + 97, and each next byte
            // adds the table byte and subtracts 4.
            val size = 23 - length
            var value = first + 97
            val result = ByteArray(size)
            val last = size - 1
            if (source == null) {
                value = index + last - 4
            }
            var position = 0
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                position++
                value = value + source[index] - 4
            }
        }

        // Sign of the value, with NaN counted as negative
        private fun compareToZero(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        /**
         * Same convention as the Float overload: NaN fails both tests and yields -1.
         */
        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1
    }
}
