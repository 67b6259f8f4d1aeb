/*
 * Shows an in-app notification in a bottom sheet. It styles the icon, title, subtitle and
 * background views, which it finds in the container by view tag. It can run an app script when the
 * sheet is clicked, and it expands, collapses and hides the sheet using delayed posts on the
 * container. applyStyle, setClickAction and hideAfter return the presenter so they can be chained
 * before show. scriptInfo is the shared state: setClickAction writes it and runAndHide reads it.
 */
package o

import common.ServiceLocator



import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

class InAppNotificationPresenter(inAppNotificationView: InAppNotificationView) : InAppNotificationContract.Display {
    /**
     * Exposed as a plain field so Java callers can reach the container directly; every tag lookup
     * and delayed post goes through it.
     */
    @JvmField
    val container: ViewGroup = inAppNotificationView.bottomSheetLayout
    private val bottomSheetBehavior: BottomSheetBehavior<View> = inAppNotificationView.bottomSheetBehavior
    /**
     * Stays null until setClickAction runs, so a click before that runs no script.
     */
    private var scriptInfo: AppScriptInfo? = null

    override fun applyStyle(bitmap: Bitmap?, style: InAppNotificationStyle): InAppNotificationContract.Display {
        // Each tagged view must exist inside the container: findViewWithTag returns null
        // otherwise, and the call on it then throws.
        container.findViewWithTag<ImageView>(SIZE).setImageBitmap(bitmap)
        val iconColor = style.iconColor
        // The icon tint is applied only when a color string is given, so an empty iconColor leaves
        // the bitmap's own colors or any earlier filter in place.
        if (iconColor.isNotEmpty()) {
            container.findViewWithTag<ImageView>(SIZE).setColorFilter(
                ThemeHelper.getInstance().parseColor(iconColor, android.R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }
        val textColor = style.textColor
        // Title and subtitle always get the same textColor, with android.R.color.white passed to
        // parseColor as the second argument.
        container.findViewWithTag<TextView>(ENCODING).setTextColor(
            ThemeHelper.getInstance().parseColor(textColor, android.R.color.white)
        )
        container.findViewWithTag<TextView>(SUBSTITUTION).setTextColor(
            ThemeHelper.getInstance().parseColor(textColor, android.R.color.white)
        )
        val backgroundColor = style.backgroundColor

        // This literal matches CONSTANT, so the tinted view is the same one that setClickAction
        // makes clickable.
        container.findViewWithTag<RelativeLayout>("inAppNotificationContainerTag")
            .setBackgroundTintList(
                ColorStateList.valueOf(
                    ThemeHelper.getInstance().parseColor(
                        backgroundColor,
                        android.R.color.white
                    )
                )
            )

        return this
    }

    override fun setClickAction(info: AppScriptInfo): InAppNotificationContract.Display {
        scriptInfo = info
        // The listener captures the presenter itself and reads scriptInfo only at click time, so
        // calling setClickAction again replaces the script.
        container.findViewWithTag<RelativeLayout>(CONSTANT).setOnClickListener { runAndHide(this) }
        return this
    }

    override fun hideAfter(delayMillis: Long): InAppNotificationContract.Display {
        // A delay of 0 turns auto-hide off, so the sheet stays until it is clicked.
        if (delayMillis != 0L) {
            container.postDelayed({
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                // The container is hidden 500 ms after the collapse starts, so the collapse is
                // visible before the view disappears.
                container.postDelayed({ ViewVisibilityHelper.hide(container) }, 500)
            }, delayMillis)
        }
        return this
    }

    override fun show() {
        // The container must be visible before the sheet can expand, so expansion is posted 500 ms
        // after show.
        ViewVisibilityHelper.show(container)

        container.postDelayed({
            // Skips a redundant state change if the sheet is already expanded by the time the post
            // runs.
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }, 500)
    }

    companion object {

        @JvmField
        val SEED = 192

        private var encodedBytes: ByteArray? = byteArrayOf(
            32, -70, 7, -21, -21, 2, -22, -5, -2, -3, 46, -61, -20,
            -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4
        )
        private var charValke = '\uce83'
        private var longValke = 5637391587091686236L
        private var intValke = -1067441316

        @JvmStatic
        fun Byte.unpackBytes(unpackedLinksFull: Array<Any?>) {
            val bytes = encodedBytes
            var offset = this + 4
            val result = ByteArray(23)
            var value = 97
            var position = 0
            if (bytes == null) {
                value = value - 22 - 8
            }
            while (true) {
                result[position] = value.toByte()
                offset++
                if (position == 22) {
                    unpackedLinksFull[0] = String(CharArray(23) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                value = value - bytes!![offset] - 8
            }
        }

        @JvmStatic
        fun CharArray.unpackChars(
            iv: CharArray,
            len: Int,
            key: Char,
            preKey: CharArray,
            unpackedLinksFull: Array<Any?>
        ) {

            val result = CharDecodeState()
            val preKeyCopy = preKey.copyOf()
            val ivCopy = iv.copyOf()
            preKeyCopy[0] = preKeyCopy[0].code.xor(key.code).toChar()
            ivCopy[2] = ivCopy[2].code.plus(len.toChar().code).toChar()
            val resultArray = CharArray(size)
            var value: Long
            result.position = 0
            while (result.position < this.size) {
                val index = result.position
                val preKeyIndex = (index + 2) % 4
                val ivIndex = (index + 3) % 4
                result.current = ((preKeyCopy[index % 4].code * 32718 + ivCopy[preKeyIndex].code) % 65535).toChar()
                ivCopy.set(ivIndex, ((preKeyCopy[ivIndex].code * 32718 + ivCopy[preKeyIndex].code) / 65535).toChar())
                preKeyCopy.set(ivIndex, result.current)
                value = (this[index].code xor preKeyCopy[ivIndex].code).toLong()
                resultArray[index] = ((value xor (longValke xor 0x4E3C09C7C060235CL) xor (
                        intValke.toLong() xor 0x4E3C09C7C060235CL
                        ).toInt()
                        .toLong() xor (
                        charValke.code.toLong() xor 0x4E3C09C7C060235CL
                        ).toInt()
                        .toChar().code.toLong())
                        .toInt().toChar())
                result.position++
            }
            unpackedLinksFull[0] = String(resultArray)
        }

        /**
         * These tag values must match the tags set on the notification layout's views, or the
         * lookups in applyStyle and setClickAction find nothing.
         */
        const val SIZE = "inAppNotificationImageTag"
        const val ENCODING = "inAppNotificationTitleTag"
        const val SUBSTITUTION = "inAppNotificationSubtitleTag"
        const val CONSTANT = "inAppNotificationContainerTag"

        /**
         * Any Throwable from the script is logged, and the sheet is still collapsed and
         * hidden. Without scriptInfo it only collapses and hides.
         */
        @JvmStatic
        fun runAndHide(inAppNotificationPresenter: InAppNotificationPresenter) {
            // Only the script call is guarded, so a failing script still lets the collapse and
            // hide below run.
            try {
                inAppNotificationPresenter.scriptInfo?.let {
                    ServiceLocator.getAppScriptsExecutor().executeAppScript(it)
                }
            } catch (e: Throwable) {
                Log.e("InAppNotification", "Unable to delete note: js is failed.", e)
            }

            // Same two-step exit as hideAfter: collapse first, then hide the container 500 ms
            // later.
            inAppNotificationPresenter.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            inAppNotificationPresenter.container.postDelayed(
                { ViewVisibilityHelper.hide(inAppNotificationPresenter.container) }, 500
            )
        }
    }
}
