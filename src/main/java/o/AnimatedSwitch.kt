/*
 * Draws a checkable pill-shaped switch with a stroked rounded track, a filled thumb, one
 * ellipsized line of text, and an optional icon that scales in at the end. Every visual element
 * derives from the single progress value, which runs from 0 (unchecked) to 1 (checked). setChecked
 * and toggle jump progress straight to its target, animateChecked interpolates it, and isChecked
 * reads it back. onMeasure must run before onDraw, because it builds textLayout, fixes totalHeight
 * and installs the rounded outline used for clipping. A nested parser reads Glide module class
 * names from the application's manifest meta-data and instantiates them by reflection.
 */
package o

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color.TRANSPARENT
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.Checkable
import androidx.annotation.ColorInt
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import com.prirero.sanofi17.R
import com.bumptech.glide.module.GlideModule
import java.lang.reflect.InvocationTargetException

/**
 * Checked state has no separate flag; Checkable is implemented entirely on top of progress.
 */
internal class AnimatedSwitch @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : View(context, attrs, defStyle), Checkable {
  /**
   * Shared by every animation started from animateChecked.
   */
  private val interpolator: Interpolator =
    AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)

  /**
   * Its stroke width also feeds the width measured in onMeasure and the insets used in onDraw.
   */
  private val trackPaint: Paint
  private val thumbPaint: Paint = Paint(ANTI_ALIAS_FLAG)
  private val textPaint: TextPaint
  /**
   * Bounds are centred on the origin, so translating to a centre point and scaling by progress
   * shrinks the icon about its own centre.
   */
  private val iconDrawable: Drawable
  /**
   * Drawn on top of all other content; the callback lets the drawable invalidate this view, and
   * verifyDrawable accepts it.
   */
  private val backgroundDrawable: Drawable

  private val padding: Int

  @ColorInt
  private var color = 0

  @ColorInt
  private var selectedTextColor = 0

  @ColorInt
  private var defaultTextColor = 0

  private var typeface: Typeface = Typeface.DEFAULT

  /**
   * 0 means unchecked and 1 means checked; values in between occur only while an animator is
   * running.
   */
  private var progress = 0f

  private var text: CharSequence = ""
  private var animator: ValueAnimator? = null
  /**
   * Assigned only in onMeasure, so drawing before the first measure pass throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var textLayout: StaticLayout
  private var totalHeight = 0
  private val cornerRadius: Float

  private var hasIcon = true

  init {
    val a = context.obtainStyledAttributes(
      attrs, R.styleable.AnimatedSwitch, 2130969017, R.style.DefaultFilters
    )
    trackPaint = Paint(ANTI_ALIAS_FLAG).apply {
      strokeWidth = a.getDimensionOrThrow(11)
      style = Paint.Style.STROKE
    }
    textPaint = TextPaint(ANTI_ALIAS_FLAG).apply {
      color = defaultTextColor
      textSize = a.getDimensionOrThrow(0)
      letterSpacing = a.getFloat(7, 0f)
      typeface = this@AnimatedSwitch.typeface
    }

    iconDrawable = a.getDrawableOrThrow(8)
      .apply {
        setBounds(
          -intrinsicWidth / 2, -intrinsicHeight / 2, intrinsicWidth / 2, intrinsicHeight / 2
        )
      }
    backgroundDrawable = a.getDrawableOrThrow(10)
      .apply {
        callback = this@AnimatedSwitch
      }

    // Padding is mandatory; if the attribute is absent, construction fails instead of falling back
    // to a default.
    if (a.hasValue(2)) {
      padding = a.getDimensionPixelSize(2, 0)
    } else {
      throw IllegalArgumentException("Attribute not defined in set.")
    }
    // Goes through setChecked, so progress starts at exactly 0 or 1 with no animation.
    isChecked = a.getBoolean(3, false)
    val hasIcon = a.getBoolean(12, true)
    // A relayout is requested only when the attribute differs from the default of true.
    if (this.hasIcon != hasIcon) {
      this.hasIcon = hasIcon
      requestLayout()
    }
    cornerRadius = a.getDimension(9, 0f)

    a.recycle()

    // Clips all drawing to the rounded rectangle produced by the outline provider installed in
    // onMeasure.
    clipToOutline = true
  }

  /**
   * Track and thumb always share this colour, which is why the thumb can cover the track
   * seamlessly when fully checked.
   */
  fun setColor(@ColorInt value: Int) {
    if (color != value) {
      color = value
      thumbPaint.color = value
      trackPaint.color = value
      postInvalidateOnAnimation()
    }
  }

  /**
   * TRANSPARENT disables both the text colour blend in onDraw and the icon tint; mutate keeps the
   * tint off other users of the same drawable.
   */
  fun setSelectedTextColor(value: Int) {
    selectedTextColor = value
    if (value != TRANSPARENT) {
      iconDrawable.mutate()
        .setTint(value)
    }
  }

  /**
   * Does not invalidate; the new colour appears on the next draw.
   */
  fun setDefaultTextColor(@ColorInt value: Int) {
    defaultTextColor = value
  }

  fun setTypeface(value: Typeface) {
    if (typeface != value) {
      typeface = value
      textPaint.typeface = value
      postInvalidateOnAnimation()
    }
  }

  /**
   * The text is laid out in onMeasure, so a layout pass is required before it can be drawn.
   */
  fun setText(value: CharSequence) {
    text = value
    contentDescription = value
    requestLayout()
  }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    // Reserves four paddings, two strokes and the icon width; for example, padding 8, stroke 2 and
    // icon 24 give 32 + 4 + 24 = 60.
    val iconSpace = (padding shl 2) + (trackPaint.strokeWidth * 2f).toInt() + if (hasIcon) iconDrawable.intrinsicWidth else 0
    val totalWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
      // With an UNSPECIFIED width mode, the text gets a fixed 1000 px to lay out in.
      MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec) - iconSpace
      else -> 1000
    }

    // Single line, centred within totalWidth and ellipsized at the end; the builder and the legacy
    // constructor produce the same configuration.
    textLayout =
      if (SDK_INT >= 23) {
        StaticLayout.Builder.obtain(text, 0, text.length, textPaint, totalWidth)
          .apply {
            setAlignment(Layout.Alignment.ALIGN_CENTER)
            setLineSpacing(0f, 1f)
            setIncludePad(true)
            setMaxLines(1)
            setEllipsize(TextUtils.TruncateAt.END)
          }
          .build()
      } else {
        @Suppress("DEPRECATION") StaticLayout(
          text,
          0,
          text.length,
          textPaint,
          totalWidth,
          Layout.Alignment.ALIGN_CENTER,
          1f,
          0f,
          true,
          TextUtils.TruncateAt.END,
          totalWidth
        )
      }

    totalHeight = padding + textLayout.height + padding

    val textWidth = textLayout.maxLineWidth()
    // With totalWidth 240 and text 100 wide, textSpace is 70 and switchWidth becomes 60 + 100 + 70
    // = 230; with text 40 wide, textSpace is 100 and the width stays 60 + 40 = 100.
    val textSpace = (totalWidth - textWidth) / 2
    var switchWidth = iconSpace + textWidth
    if (textWidth >= textSpace) {
      switchWidth += textSpace
    }

    // The view may be taller than its content; onDraw and the outline then centre the content
    // vertically.
    setMeasuredDimension(switchWidth, totalHeight.coerceAtLeast(suggestedMinimumHeight))

    backgroundDrawable.setBounds(0, 0, switchWidth, totalHeight)

    outlineProvider = object : ViewOutlineProvider() {
      override fun getOutline(
        view: View,
        outline: Outline
      ) {
        // The radius is capped at half the content height so the ends become at most semicircles,
        // and the outline is centred the same way onDraw centres the content.
        val radius = cornerRadius.coerceAtMost(totalHeight / 2f)
        val top = ((view.height - totalHeight) / 2).coerceAtLeast(0)
        outline.setRoundRect(0, top, view.width, top + totalHeight, radius)
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    // Shifts everything down so the content of height totalHeight is vertically centred, never
    // moving it above the top edge.
    val y = ((height - totalHeight) / 2f).coerceAtLeast(0f)
    val saved = canvas.save()
    canvas.translate(0f, y)

    try {
      val strokeWidth = trackPaint.strokeWidth
      val iconRadius = iconDrawable.intrinsicWidth / 2f
      val strokeWidthHalf = strokeWidth / 2f
      // Capped to half the inner height so the stroked track's rounded ends stay inside the view.
      val cornerRadius = cornerRadius.coerceAtMost((totalHeight - strokeWidth) / 2f)
      val ltr = layoutDirection != View.LAYOUT_DIRECTION_RTL

      // At full progress the thumb covers the whole track, so the track is skipped.
      if (progress < 1f) {
        canvas.drawRoundRect(
          strokeWidthHalf,
          strokeWidthHalf,
          width - strokeWidthHalf,
          totalHeight - strokeWidthHalf,
          cornerRadius,
          cornerRadius,
          trackPaint
        )
      }

      if (hasIcon) {
        // The circle's radius grows linearly from stroke + icon radius at progress 0 to the full
        // width at progress 1; with stroke 2, icon radius 12 and width 230, progress 0.5 gives 14
        // + 216 × 0.5 = 122.
        val iconEnd = strokeWidth + iconRadius
        val iconStart = padding + strokeWidth + iconRadius
        val cx = if (ltr) iconStart else width - iconStart

        canvas.drawCircle(
          cx,
          totalHeight / 2f,
          iconEnd + (width - iconEnd) * progress,
          thumbPaint
        )
      } else {
        canvas.drawRoundRect(
          strokeWidthHalf,
          strokeWidthHalf,
          width - strokeWidthHalf,
          totalHeight - strokeWidthHalf,
          cornerRadius,
          cornerRadius,
          thumbPaint
        )
      }

      val textWidth = textLayout.width
      // The layout is centred inside its full width, so half the unused width is subtracted to
      // bring the visible text back to the start.
      val removedSpace = (textWidth - textLayout.maxLineWidth()) / 2
      // In LTR the text sits one icon width further in while unchecked and slides back to the
      // start as progress reaches 1; RTL runs the shift in reverse.
      val textProgress = if (hasIcon) {
        (if (ltr) 1f - progress else progress) * iconDrawable.intrinsicWidth
      } else 0f

      // Blends from the default to the selected colour in step with progress, for example halfway
      // at progress 0.5.
      textPaint.color =
        if (selectedTextColor != TRANSPARENT && progress > 0f) ColorUtils.blendARGB(defaultTextColor, selectedTextColor, progress)
        else defaultTextColor
      // Despite its name, this is the vertical offset that centres the text layout within
      // totalHeight.
      val textX = (totalHeight - textLayout.height) / 2f
      canvas.withTranslation(
        (padding * 2) + strokeWidth + textProgress - removedSpace,
        textX
      ) { textLayout.draw(this) }

      // The end icon appears only once progress is above 0, scaled by progress about its centre at
      // the end slot; cx is mirrored for RTL.
      if (hasIcon && progress > 0f) {
        val iconEnd = width - strokeWidth - padding - iconRadius
        val cx = if (ltr) iconEnd else width - iconEnd
        val cy = totalHeight / 2f

        canvas.withTranslation(cx, cy) { withScale(progress, progress) { iconDrawable.draw(this) } }
      }

      // Drawn last so state feedback such as a ripple sits over the thumb and text.
      backgroundDrawable.draw(canvas)
    } finally {
      // Runs even if drawing throws, so the canvas is always returned to its state before the
      // vertical translation.
      canvas.restoreToCount(saved)
    }
  }

  fun animateChecked(
    checked: Boolean,
    endBlock: (() -> Unit)?
  ) {
    val newValue = if (checked) 1f else 0f

    // When progress already equals the target, nothing starts and endBlock is not called.
    if (progress != newValue) {
      animator?.cancel()
      animator = ValueAnimator.ofFloat(progress, newValue)
        .apply {
          addUpdateListener {
            val value = it.animatedValue as Float
            if (progress != value) {
              progress = value
              postInvalidateOnAnimation()
            }
          }
          addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
              // Snaps to the exact target in case the last update stopped short, then notifies the
              // caller.
              if (progress != newValue) {
                progress = newValue
                postInvalidateOnAnimation()
              }
              endBlock?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
          })
          interpolator = this@AnimatedSwitch.interpolator
          // Animating to checked takes 350 ms and to unchecked 200 ms.
          duration = if (checked) 350 else 200
          start()
        }
    }
  }

  override fun isChecked(): Boolean {
    // Returns false during any animation, even a nearly finished one.
    return progress == 1f
  }

  override fun setChecked(checked: Boolean) {
    val newValue = if (checked) 1f else 0f
    animator?.cancel()
    if (progress != newValue) {
      progress = newValue
      postInvalidateOnAnimation()
    }
  }

  override fun toggle() {
    // Only exactly 0 flips to 1; any other value, including mid-animation values such as 0.4, goes
    // to 0.
    val newValue = if (progress == 0f) 1f else 0f
    animator?.cancel()
    if (progress != newValue) {
      progress = newValue
      postInvalidateOnAnimation()
    }
  }

  /**
   * Lets invalidations scheduled by backgroundDrawable through its callback reach this view.
   */
  override fun verifyDrawable(who: Drawable): Boolean {
    return super.verifyDrawable(who) || who == backgroundDrawable
  }

  /**
   * Forwards pressed, focused and similar states so the background can show them.
   */
  override fun drawableStateChanged() {
    super.drawableStateChanged()
    backgroundDrawable.state = drawableState
  }

  override fun jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState()
    backgroundDrawable.jumpToCurrentState()
  }

  override fun drawableHotspotChanged(
    x: Float,
    y: Float
  ) {
    super.drawableHotspotChanged(x, y)
    backgroundDrawable.setHotspot(x, y)
  }

  /**
   * Returns the widest line's width truncated to an Int, or 0 when there are no lines.
   */
  private fun StaticLayout.maxLineWidth(): Int {
    var maxWidth = 0f
    for (i in 0 until lineCount) {
      maxWidth = maxWidth.coerceAtLeast(getLineWidth(i))
    }
    return maxWidth.toInt()
  }

  /**
   * Reads the GlideModule implementations listed in the application's manifest meta-data.
   */
  @java.lang.Deprecated
  class ModuleManifestParser {
    /**
     * Set only by the public constructor; the private no-argument constructor leaves it unset.
     */
    private lateinit var context: Context

    private constructor()

    constructor(context: Context) {
      this.context = context
    }

    /**
     * Collects one module per meta-data entry whose value is the string GlideModule, using the
     * entry's key as the class name.
     */
    fun parse(): List<GlideModule> {
      val modules = ArrayList<GlideModule>()
      try {
        val applicationInfo: PackageItemInfo =
          context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // An application with no meta-data yields an empty list rather than an error.
        if (applicationInfo.metaData == null) {
          return modules
        }
        Log.isLoggable("ManifestParser", Log.VERBOSE)
        for (key in applicationInfo.metaData.keySet()) {
          if ("GlideModule" == applicationInfo.metaData.get(key)) {
            modules.add(parseModule(key))
            Log.isLoggable("ManifestParser", Log.DEBUG)
          }
        }
        return modules
      } catch (e: PackageManager.NameNotFoundException) {
        // The lookup uses this application's own package name, so this path wraps the checked
        // exception in an unchecked one.
        throw RuntimeException("Unable to find metadata to parse GlideModules", e)
      }
    }

    private companion object {
      /**
       * Loads the named class and calls its public no-argument constructor; every failure surfaces
       * as an unchecked exception.
       */
      fun parseModule(className: String): GlideModule {
        val clazz = try {
          Class.forName(className)
        } catch (e: ClassNotFoundException) {
          throw IllegalArgumentException("Unable to find GlideModule implementation", e)
        }
        var module: Any? = null
        try {
          module = clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
          throwInstantiateException(clazz, e)
        } catch (e: IllegalAccessException) {
          throwInstantiateException(clazz, e)
        } catch (e: NoSuchMethodException) {
          throwInstantiateException(clazz, e)
        } catch (e: InvocationTargetException) {
          throwInstantiateException(clazz, e)
        }
        // A class that loads and instantiates but does not implement GlideModule is also rejected.
        if (module !is GlideModule) {
          throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
        return module
      }

      /**
       * Always throws, so execution continues past the catch blocks in parseModule only when
       * instantiation succeeded.
       */
      fun throwInstantiateException(clazz: Class<*>, e: Exception) {
        throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
      }
    }
  }
}
