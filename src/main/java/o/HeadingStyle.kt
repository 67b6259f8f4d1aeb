/*
 * Holds spacing measurements and typefaces for headings, code and quoted text, and applies them to
 * a Paint. HeadingStyle.from(context) returns a Builder whose spacing values are already converted
 * to pixels for the display. build() copies the builder's values into read-only fields. The apply
 * methods change the passed Paint in place, so calling one twice on the same paint can shrink or
 * scale its text twice.
 */
package o

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import java.util.Arrays
import java.util.Locale

class HeadingStyle protected constructor(builder: Builder) {

  @JvmField val strokeWidth: Int = builder.strokeWidth
  @JvmField val headingPadding: Int = builder.headingPadding
  @JvmField val paragraphSpacing: Int = builder.paragraphSpacing
  @JvmField val indentSpacing: Int = builder.indentSpacing
  @JvmField val borderWidth: Int = builder.borderWidth
  @JvmField val smallSpacing: Int = builder.smallSpacing
  @JvmField val allowFakeBold: Boolean = builder.allowFakeBold

  private val headingTypeface: Typeface? = builder.headingTypeface
  /**
   * Null means applyHeading uses the six built-in scales.
   */
  private val headingScales: FloatArray? = builder.headingScales

  private val spaceBefore: Int = 0
  private val spaceAfter: Int = 0
  private val indentStart: Int = 0
  private val indentEnd: Int = 0
  private val lineMargin: Int = 0
  private val linePadding: Int = 0
  private val blockMargin: Int = 0
  private val blockPadding: Int = 0
  private val quoteSpacing: Int = 0
  private val codeSpacing: Int = 0
  private val tableSpacing: Int = 0
  private val listSpacing: Int = 0
  private val codeTypeface: Typeface? = builder.codeTypeface
  private val quoteTypeface: Typeface? = builder.quoteTypeface

  class Builder internal constructor() {
    internal var headingTypeface: Typeface? = null
    internal var headingScales: FloatArray? = null
    internal var codeTypeface: Typeface? = null
    internal var quoteTypeface: Typeface? = null
    internal var strokeWidth: Int = 0
    internal var headingPadding: Int = 0
    internal var paragraphSpacing: Int = 0
    internal var smallSpacing: Int = 0
    /**
     * A Builder made without from() keeps -1 here and in borderWidth rather than 0; from()
     * overwrites both.
     */
    internal var indentSpacing = -1
    internal var borderWidth = -1
    internal var allowFakeBold = true

    fun build(): HeadingStyle {
      return HeadingStyle(this)
    }
  }

  /**
   * Without a code typeface, the paint falls back to monospace and its current size is cut to 87%.
   * Repeated calls compound this: 16 becomes 13.92, then about 12.11.
   */
  fun applyCode(paint: Paint) {
    val typeface = codeTypeface
    if (typeface != null) {
      paint.typeface = typeface
    } else {
      paint.typeface = Typeface.MONOSPACE
      paint.textSize *= 0.87f
    }
  }

  fun applyQuote(paint: Paint) {
    // Quotes use their own typeface, else the code typeface, else the same monospace fallback and
    // shrink as applyCode.
    val typeface = quoteTypeface ?: codeTypeface
    if (typeface != null) {
      paint.typeface = typeface
    } else {
      paint.typeface = Typeface.MONOSPACE
      paint.textSize *= 0.87f
    }
  }

  fun applyHeading(paint: Paint, level: Int) {
    val typeface = headingTypeface
    // With no heading typeface, bold is simulated on whatever typeface the paint already has.
    if (typeface == null) {
      paint.isFakeBoldText = true
    } else {
      paint.typeface = typeface
    }

    // Levels are 1-based. With the defaults, level 2 multiplies by 1.50, and level 7 exceeds the
    // six entries and throws.
    val scale = headingScales ?: DEFAULT_HEADING_SCALES
    if (scale == null || scale.size < level) {
      throw IllegalStateException(
        "Supplied heading level: %d is invalid, where configured heading sizes are: `%s`".format(
          Locale.US,
          level,
          Arrays.toString(scale),
        ),
      )
    }

    // For example, a 14px paint at level 1 with the defaults becomes 28px.
    paint.textSize *= scale[level - 1]
  }

  companion object {
    private val DEFAULT_HEADING_SCALES = floatArrayOf(2f, 1.50f, 1.17f, 1f, 0.83f, 0.67f)

    /**
     * returns a heading style builder whose internal values are scaled to the
     * device display density
     *
     * @param context a context
     * @return a builder configured for the density of the display
     */
    @JvmStatic
    fun from(context: Context): Builder {
      val density = ScreenDensity(context.resources.displayMetrics.density)
      val builder = Builder()
      // Each value is dp times the wrapped density, plus 0.5 and truncated, which rounds to the
      // nearest pixel. At 2.625, 8dp gives 21.5 and becomes 21, while 1dp gives 3.125 and becomes
      // 3.
      builder.headingPadding = (8.0f * density.value + 0.5f).toInt()
      builder.paragraphSpacing = (24.0f * density.value + 0.5f).toInt()
      builder.smallSpacing = (4.0f * density.value + 0.5f).toInt()
      builder.strokeWidth = (1.0f * density.value + 0.5f).toInt()
      builder.borderWidth = (1.0f * density.value + 0.5f).toInt()
      builder.indentSpacing = (4.0f * density.value + 0.5f).toInt()
      return builder
    }
  }
}
