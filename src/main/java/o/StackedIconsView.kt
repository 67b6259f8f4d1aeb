/*
 * Lays out page icons in a row. Each added page becomes a round 32dp letter icon that overlaps its
 * neighbour, until four are shown. From the fifth page on, no view is added. Instead, the last
 * icon's image is swapped for a "+N" badge. count tracks every page added, and viewId remembers
 * the newest icon so the badge knows which view to repaint.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirero.android.helpers.ThemeHelper
import java.util.Collections

internal class StackedIconsView(ctx: Context) : LinearLayout(ctx) {
    @JvmField
    var count: Int = 0
    @JvmField
    val baseContext: Context = ctx
    @JvmField
    var viewId: Int = -1

    init {
        id = generateViewId()
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    fun addPage(resId: String) {
        // Incremented before the check, so hidden pages still raise the total the badge shows.
        count++
        if (count <= 4) {
            val iconView = createIconView()
            val shapeBuilder = LetterDrawable.Builder(0.toByte()).beginConfig()
                .emphasize()
                .textColor(ThemeHelper.getInstance().getTextColor())
                .width((Resources.getSystem().displayMetrics.density * 32.0f).toInt())
                .height((Resources.getSystem().displayMetrics.density * 32.0f).toInt())
                .endConfig()
                .round()
            val helper = ThemeHelper.getInstance()
            // Letters are drawn over the theme's navigation_bar background_color, read as text and
            // parsed by ThemeHelper.
            iconView.setImageDrawable(
                shapeBuilder.build(
                    resId,
                    helper.parseColor(
                        helper.getTheme().default.path("navigation_bar").path("background_color").asText(),
                        -1
                    )
                )
            )
            addView(iconView)
        } else {
            addCountBadge()
        }
    }

    // Replaces the last icon with a "+N" badge counting the entries from the fourth one on.
    fun addCountBadge() {
        val iconView = findViewById<ImageView>(viewId)
        // Example: the fifth page gives count 5, so the badge reads "+2", covering the fourth icon
        // plus the fifth page.
        val badge = BadgeDrawable.Builder(0.toByte()).beginConfig()
            .width((Resources.getSystem().displayMetrics.density * 32.0f).toInt())
            .height((Resources.getSystem().displayMetrics.density * 32.0f).toInt())
            .endConfig()
            .round()
            .build("+${count - 3}", randomIconRes())
        // Safe call: nothing changes if no view carries viewId.
        iconView?.setImageDrawable(badge)
    }

    companion object {
        private fun randomIconRes(): Int {
            val palette: ColorPalette = ColorPalette.DEFAULT
            val colors: List<Int> = palette.colors
            return colors[palette.random.nextInt(colors.size)]
        }
    }

    private fun createIconView(): ImageView {
        val iconView = ImageView(baseContext)
        iconView.id = generateViewId()
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.layoutParams = iconLayoutParams()
        // Overwritten for each new icon, so it refers to the latest one added.
        viewId = iconView.id
        return iconView
    }

    /**
     * Called before addView with count already incremented, so count 1 means the first icon. At
     * density 2, each icon is 64px square, and later icons shift left by 24px.
     */
    fun iconLayoutParams(): LayoutParams =
        LayoutParams(
            (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
            (Resources.getSystem().displayMetrics.density * 32.0f).toInt()).also {
            // every icon after the first overlaps the previous one
            if (count != 1) {
                it.leftMargin = (Resources.getSystem().displayMetrics.density * -12.0f).toInt()
            }
        }

    class NoopRunnable private constructor() : Runnable {

        /**
         * Stays uninitialized when built through the private constructor; only the RunTarget
         * constructor sets it.
         */
        lateinit var target: RunTarget

        constructor(target: RunTarget) : this() {
            this.target = target
        }

        override fun run() {
            Collections.emptyList<Any>()
        }
    }
}
