/*
 * Turns theme color strings (hex, short hex, rgb and rgba) into ARGB ints and applies them to
 * views, drawables and text, and loads theme images into drawables for views. One shared object
 * from the companion's instance() compiles the regex patterns and reads two theme JSON assets when
 * it is built. Every color helper goes through parseColorValue, which caches results in a
 * concurrent map. loadImageAsync stores the GL max texture size in the companion and then starts a
 * ViewImageTask. That task opens the image from the assets or from a file, decodes it as a
 * nine-patch when the file name carries an _r<t>x<l>x<b>x<r> suffix and as a downscaled bitmap
 * otherwise, and then installs it on the view.
 */
package com.prirero.android.helpers

import common.PrireRoApplication

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.GLES10
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

import o.DeviceUtils
import shared.logError
import shared.logWarning

class ThemeHelper {
    /**
     * Returned by loadTheme and used by loadImageAsync when no theme is passed; nothing in this
     * class assigns it.
     */
    var theme: EventTheme? = null


    private val lock = ThemeLock()

    /**
     * Read from the container_theme.json asset when the object is built.
     */
    var containerTheme: EventTheme? = null
        private set

    /**
     * Read from the theme.json asset when the object is built.
     */
    var bundleTheme: EventTheme? = null
        private set

    val navigationBarBackground: Int
        /**
         * Read from default, navigation_bar, background_color in the theme. A missing node gives
         * an empty string, which colorOrDefault treats as unset, so the result falls back to
         * white. Each read calls loadTheme again.
         */
        @ColorInt get() = colorOrDefault(loadTheme().default.path("navigation_bar").path("background_color").asText(), Color.WHITE)

    val navigationTitleColor: Int
        @ColorInt get() = colorOrDefault(loadTheme().default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)

    /**
     * Maps color strings to parsed ARGB ints. It is concurrent because tintDrawable, and so
     * parseColorValue, is also called from ImageLoadTask.doInBackground.
     */
    private val colorCache = ConcurrentHashMap<String, Int>()

    private val rgbPattern: Pattern
    private val hexPattern: Pattern
    private val sizePattern: Pattern

    class ThemeLock

    init {
        // Groups 2 to 4 are the red, green and blue numbers and the optional group 5 is alpha.
        // Each may be signed or decimal. It is matched against lowercased input, so "RGB(" also
        // parses.
        rgbPattern = Pattern.compile("(rgb|rgba)\\s*\\(\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*\\,?\\s*([-+]?[0-9]*\\.?[0-9]+)?\\s*\\)\\s*")
        // The '#' is followed by four groups of up to two uppercase hex digits, so lowercase hex
        // reaches this pattern only in lengths that Color.parseColor does not take first.
        hexPattern = Pattern.compile("(#)([0-9A-F]{0,2})?([0-9A-F]{0,2})([0-9A-F]{0,2})([0-9A-F]{0,2})")
        // Four decimal numbers in the file name, read as top, left, bottom and right insets. For
        // example, "btn_r10x12x10x12.png" gives top 10, left 12, bottom 10 and right 12.
        sizePattern = Pattern.compile(".*_r(\\d+)x(\\d+)x(\\d+)x(\\d+).*")
        // The patterns are compiled first. An IOException from a missing or unreadable asset is
        // not caught here and leaves the constructor.
        containerTheme = loadThemeFile("container_theme.json")
        bundleTheme = loadThemeFile("theme.json")
    }

    /**
     * While theme is null, each call reads theme.json again and returns it without storing it. If
     * that read fails, the warning is logged and the non-null assertion on the still-null field
     * throws.
     */
    fun loadTheme(): EventTheme {
        if (theme == null) {
            try {
                return loadThemeFile("theme.json")
            } catch (e: IOException) {
                logWarning(e, "Unable to load bundle theme")
            }

        }
        return theme!!
    }

    /** [parseColorOrNull], or [default] when [color] is unset or does not parse. */
    @ColorInt
    fun parseColor(color: String?, @ColorInt default: Int): Int = parseColorOrNull(color) ?: default

    /** [parseColorOrNull] under the name the bottom bar uses. */
    @ColorInt
    fun parseColor(color: String?): Int? = parseColorOrNull(color)

    /**
     * A null string, an empty string or the literal "null" gives null without any parsing. Any
     * exception from parseColorValue is logged and also gives null. For example, "#FF0000" gives
     * 0xFFFF0000.
     */
    @ColorInt
    fun parseColorOrNull(color: String?): Int? {
        var result: Int? = null

        if (!(color == null || color.isEmpty() || "null" == color)) {
            try {
                result = parseColorValue(color)
            } catch (ex: Exception) {
                logWarning("Can't parse color's string: $color")
            }

        }

        return result
    }

    /**
     * Uses the same guards as parseColorOrNull. The shadowing local is overwritten only when
     * parsing succeeds, so bad input returns the caller's default.
     */
    @ColorInt
    fun colorOrDefault(color: String?, defaultColor: Int): Int {
        var defaultColor = defaultColor
        if (color != null && !color.isEmpty() && "null" != color) {
            try {
                defaultColor = parseColorValue(color)
            } catch (ex: Exception) {
                logWarning("Can't parse string color: $color; use default color: $defaultColor")
            }

        }
        return defaultColor
    }

    /**
     * Expands short hex forms, hands 7- and 9-character strings to Color.parseColor, and parses
     * everything else with the hex or rgb regex. Failures throw, and the public callers catch
     * them.
     */
    @ColorInt
    private fun parseColorValue(param: String?): Int {
        var param = param
        if (param == null) {
            throw IllegalArgumentException("Color can't be null")
        }

        // The lookup uses the string as given, before any short-form expansion.
        if (colorCache.containsKey(param)) {
            return colorCache[param]!!
        }

        // Any 4-character string is read as #RGB and doubled. For example, "#abc" becomes
        // "#aabbcc".
        if (param!!.length == 4) {
            param = "#" + param[1] + param[1] + param[2] + param[2] + param[3] + param[3]
        }

        // A 5-character string is read as #ARGB. For example, "#8f00" becomes "#88ff0000", which
        // has alpha 0x88 and full red.
        if (param.length == 5) {
            param = "#" + param[1] + param[1] + param[2] + param[2] + param[3] + param[3] + param[4] + param[4]
        }

        // #RRGGBB or #AARRGGBB. Color.parseColor throws IllegalArgumentException on anything it
        // cannot read.
        if (param.length == 7 || param.length == 9) {
            val color = Color.parseColor(param)
            colorCache.put(param, color)
            return color
        }

        var matcher: Matcher
        // Hex is tried on the original casing first, and the rgb pattern is only tried when hex
        // fails.
        val isHex = hexPattern.matcher(param).matches()
        if (isHex) {
            matcher = hexPattern.matcher(param)
        } else {
            matcher = rgbPattern.matcher(param.lowercase())
        }

        if (!matcher.matches()) {
            throw IllegalArgumentException("Unable to parse color for string: $param")
        }

        // For hex, group 5 is the fourth digit pair, so alpha counts as present only when four
        // pairs matched. For rgb, group 5 is the optional fourth number.
        val isAlphaPresent = matcher.groupCount() >= 5 && matcher.group(5) != null && matcher.group(5) != ""

        var a = 255f


        // Group 2 is the first hex pair, which holds alpha. For rgb, alpha is read from group 5
        // instead.
        var i = 2
        // a hex alpha value comes first and shifts the color components by one group
        var offset = 0

        if (isAlphaPresent) {

            if (!isHex) {
                i = 5
            }

            if (isHex) {
                // Parsed in base 16, so an empty group throws NumberFormatException, which reaches
                // the caller's catch.
                val hexA = Integer.valueOf(matcher.group(i), 16)
                a = hexA.toFloat()
                if (a < 0 || a > 255) {
                    a = 255f
                }
            } else {
                val rawA = java.lang.Float.parseFloat(matcher.group(i))
                // A value above 0 and up to 1 is read as a fraction. For example, 0.5 gives
                // 127.5, which toInt truncates to 127. Exactly 1 gives 255.
                if (rawA > 0 && rawA <= 1) {
                    a = rawA * 0xFF
                } else {
                    a = rawA
                }
            }

            // With hex alpha in group 2, red, green and blue move to groups 3 to 5.
            offset = if (isHex) 1 else 0
        }

        var r: Float
        var g: Float
        var b: Float
        if (isHex) {
            r = Integer.valueOf(matcher.group(offset + 2), 16).toFloat()
            g = Integer.valueOf(matcher.group(offset + 3), 16).toFloat()
            b = Integer.valueOf(matcher.group(offset + 4), 16).toFloat()
        } else {
            r = java.lang.Float.parseFloat(matcher.group(offset + 2))
            g = java.lang.Float.parseFloat(matcher.group(offset + 3))
            b = java.lang.Float.parseFloat(matcher.group(offset + 4))
            // Components strictly between 0 and 1 are scaled as fractions. For example, 0.5 gives
            // 127.5, which toInt truncates to 127. Unlike alpha, exactly 1 stays 1.
            if (r > 0 && r < 1) {
                r *= 0xFF
            }
            if (g > 0 && g < 1) {
                g *= 0xFF
            }
            if (b > 0 && b < 1) {
                b *= 0xFF
            }
        }

        // Out-of-range components become 255 rather than the nearest bound, so -5 turns into 255.
        if (r < 0 || r > 255) r = 255f
        if (g < 0 || g > 255) g = 255f
        if (b < 0 || b > 255) b = 255f

        val color = Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
        // Stored under the key after short-form expansion.
        colorCache.put(param, color)

        return color
    }

    /**
     * Without a bouncing color, the view gets a flat background color. With one, the view gets a
     * RippleDrawable in that color, with the background color drawable as its mask and no content
     * layer.
     */
    fun setBackgroundColors(backgroundColor: String, bouncingColor: String, target: View) {
        @ColorInt val backgroundColorInt = colorOrDefault(backgroundColor, Color.TRANSPARENT)

        if (!bouncingColor.isEmpty() && "null" != bouncingColor) {
            @ColorInt val bouncingColorInt = colorOrDefault(bouncingColor, Color.TRANSPARENT)
            // One empty state set matches every state, so the ripple always uses the same color.
            val stateList = ColorStateList(arrayOf(IntArray(0)), intArrayOf(bouncingColorInt))
            val mask = ColorDrawable(backgroundColorInt)

            target.background = RippleDrawable(stateList, mask, null)
        } else {
            @ColorInt val color = colorOrDefault(backgroundColor, Color.TRANSPARENT)
            target.setBackgroundColor(color)
        }
    }

    /**
     * A null path or null target returns without starting a task. A null theme falls back to the
     * theme field.
     */
    fun loadImageAsync(path: String?, tintColor: String?, target: View?,
                       theme: EventTheme?, doneCallback: Runnable?) {
        if (path == null) return
        if (target == null) return
        var theme = theme
        if (theme == null) {
            theme = this.theme
        }

        // Queried once per process and kept in the companion. scaleBitmap asserts that it is
        // non-null, so it must be set before any task decodes a plain bitmap. A failed query
        // stores 0.
        if (maxTextureSize == null) {
            maxTextureSize = queryMaxTextureSize()
        }

        val task = ViewImageTask(target, theme, doneCallback)
        task.imagePath = path
        task.pressedImagePath = tintColor
        task.execute()
    }

    /**
     * Unset strings return quietly. An unparseable string is logged here and again by
     * parseColorOrNull, and leaves the drawable's color unchanged.
     */
    fun applyMainColor(drawable: GradientDrawable, color: String?) {
        if (color == null || color.isEmpty() || "null" == color) return

        val colorInt = parseColorOrNull(color)
        if (colorInt == null) {
            logWarning("main color for drawable was not set")
            return
        }
        drawable.setColor(colorInt)
    }

    /**
     * Does nothing when the main color does not parse. Without a selected color, the drawable gets
     * the plain main color.
     */
    fun applyPressedColors(drawable: GradientDrawable, color: String?, selectedColor: String?) {
        val mainColorInt = parseColorOrNull(color)
        val selectedColorInt = parseColorOrNull(selectedColor)
        if (mainColorInt == null) return
        if (selectedColorInt != null) {
            val stateDrawable = StateListDrawable()
            val selectedDrawable = drawable.constantState!!.newDrawable() as GradientDrawable
            selectedDrawable.setColor(selectedColorInt)

            stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
            stateDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            stateDrawable.addState(StateSet.WILD_CARD, selectedDrawable)
            // States are checked in order and the empty set comes last, so pressed or selected
            // shows the selected color and any other state shows the main color.
            drawable.setColor(ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_selected), IntArray(0)),
                    intArrayOf(selectedColorInt, selectedColorInt, mainColorInt)))
        } else {
            drawable.setColor(mainColorInt)
        }
    }

    /**
     * Runs only when the color parses, and then the drawable must be non-null. MULTIPLY scales
     * each channel by the tint. For example, pixel (200,100,50) under tint (255,128,0) becomes
     * about (200,50,0), so white takes the tint and black stays black.
     */
    fun tintDrawable(drawable: Drawable?, color: String?) {
        val colorInt = parseColorOrNull(color)
        if (colorInt != null) {
            drawable!!.colorFilter = null
            drawable.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY)
            drawable.invalidateSelf()
        }
    }

    /**
     * An empty fontColor leaves the text color unchanged. An unparseable color falls back to
     * black.
     */
    fun applyTextColors(fontColor: String, highlightedFontColor: String?, target: TextView) {
        if (fontColor.isEmpty()) return

        @ColorInt val defaultColor = colorOrDefault(fontColor, Color.BLACK)
        if (!highlightedFontColor.isNullOrEmpty()) {
            @ColorInt val stateColor = colorOrDefault(highlightedFontColor, Color.BLACK)
            val stateList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_pressed),
                            intArrayOf(android.R.attr.state_selected), IntArray(0)),
                    intArrayOf(stateColor, stateColor, defaultColor))

            target.setTextColor(stateList)
        } else {
            target.setTextColor(defaultColor)
        }
    }

    /**
     * Null or negative sizes are ignored. The size is given in dip units.
     */
    fun applyTextSize(fontSize: Float?, target: TextView) {
        if (fontSize != null && fontSize >= 0) {
            target.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
        }
    }

    /**
     * value is "dx,dy" in whole numbers, such as "2,3", and a null value means 0,0. The blur
     * radius is fixed at 1.5. Each offset goes through DeviceUtils.dpToPx and is truncated to a
     * whole number. Input such as " 2", "2.5" or a single number throws and is logged.
     */
    fun applyTextShadow(color: String?, value: String?, target: TextView) {
        if (color == null || color.isEmpty()) return
        try {
            @ColorInt val shadowColor = this.parseColorOrNull(color)
            if (shadowColor != null) {
                val values = value?.split(",".toRegex())?.toTypedArray()
                val offsets = values ?: arrayOf("0", "0")
                target.setShadowLayer(1.5f, DeviceUtils.dpToPx(Integer.parseInt(offsets[0]).toFloat()).toInt().toFloat(),
                        DeviceUtils.dpToPx(Integer.parseInt(offsets[1]).toFloat()).toInt().toFloat(), shadowColor)
            }
        } catch (e: Exception) {
            logWarning("Unable to parse text shadow information")
        }

    }


    /**
     * The width and height become the maximum decode size that scaleBitmap works toward.
     */
    abstract inner class ImageLoadTask protected constructor(width: Int, height: Int,
                                                             eventTheme: EventTheme?) : AsyncTask<Void, Void, Drawable>() {
        var imagePath: String? = null
        private var tintColor: String? = null
        var pressedImagePath: String? = null
        protected var maxWidth: Int? = width
        protected var maxHeight: Int? = height
        /**
         * Must be non-null by the time loadDrawable runs, because it is asserted there.
         */
        private var imageTheme: EventTheme? = eventTheme

        override fun onError(t: Throwable) {
            logError("Unable to parse image path: $imagePath")
        }

        /**
         * Loads the main image and, when a pressed path is set, a second image. If that second
         * image opens, both are combined in a StateListDrawable. The final assertion throws when
         * the main image could not be opened.
         */
        override fun doInBackground(vararg voids: Void): Drawable {
            var result: Drawable? = loadDrawable(imagePath, maxWidth, maxHeight)
            if (!tintColor.isNullOrEmpty()) {
                tintDrawable(result, tintColor)
            }

            if (pressedImagePath != null) {
                val selected = loadDrawable(pressedImagePath!!, maxWidth, maxHeight)
                if (!tintColor.isNullOrEmpty()) {
                    tintDrawable(selected, tintColor)
                }

                if (selected != null) {
                    val drawable = StateListDrawable()
                    drawable.addState(intArrayOf(android.R.attr.state_pressed), selected)
                    drawable.addState(intArrayOf(android.R.attr.state_selected), selected)
                    // It is added last because StateListDrawable uses the first matching entry,
                    // and an empty set matches every state.
                    drawable.addState(IntArray(0), result)
                    result = drawable
                }
            }
            return result!!
        }

        /**
         * Opens the image as a stream, then decodes it either as a nine-patch built from the inset
         * suffix in the file name or as a bitmap downscaled to the task's maximum size. Returns
         * null when no source can be opened.
         */
        private fun loadDrawable(path: String?, reqWidth: Int?, reqHeight: Int?): Drawable? {
            val app = PrireRoApplication.instance
            val p = resolveResourcePath(path)

            val assetManager = app.resources.assets
            val currentTheme = imageTheme!!
            val osPath: String?
            if (!currentTheme.isBundled) {
                val variants = java.util.ArrayList<String>()
                variants.add(p)

                val it = variants.iterator()
                osPath = if (it.hasNext()) {
                    val first = it.next()
                    first
                } else {
                    null
                }
            } else {
                osPath = null
            }

            var bundlePath: String? = null
            var inputStream: InputStream? = null
            // Bundled themes try the asset "theme/<path>" first and then "<path>". The first one
            // that opens wins.
            if (currentTheme.isBundled || osPath == null) {
                val variants = java.util.ArrayList<String>()
                variants.add("theme/$p")
                variants.add(p)

                val it = variants.iterator()
                while (it.hasNext()) {
                    val path = it.next()
                    try {
                        // A failed open is ignored, so the next candidate is tried.
                        inputStream = assetManager.open(path)
                        bundlePath = path
                        break
                    } catch (e: Exception) {
                        // do nothing
                    }

                }
            } else {
                bundlePath = osPath
                // A missing file throws FileNotFoundException here, and loadDrawable does not
                // catch it.
                inputStream = FileInputStream(osPath)
            }

            // When no stream was opened, no drawable is built and null is returned.
            val `is` = inputStream ?: return null

            val originalImagePath = path
            // Matched against the path as given, not the resolved one.
            val matcher = sizePattern.matcher(originalImagePath)
            val drawable: Drawable

            if (matcher.matches()) {
                val options = BitmapFactory.Options()
                // This first pass reads only the bounds, and it consumes the stream, so the image
                // is opened a second time below for the real decode.
                options.inJustDecodeBounds = true
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                BitmapFactory.decodeStream(`is`, null, options)
                `is`.close()

                val height = options.outHeight
                val width = options.outWidth

                var top = if (matcher.group(1) != null) Integer.parseInt(matcher.group(1)) else 0
                var left = if (matcher.group(2) != null) Integer.parseInt(matcher.group(2)) else 0
                var bottom = if (matcher.group(3) != null) Integer.parseInt(matcher.group(3)) else 0
                var right = if (matcher.group(4) != null) Integer.parseInt(matcher.group(4)) else 0
                // When all four insets are 0, the image is loaded as a plain bitmap instead of a
                // nine-patch.
                val partsChecksum = top + left + bottom + right

                // The bounds pass consumed the first stream, so the same source is opened again.
                val `ino` = if (osPath != null) FileInputStream(osPath) else assetManager.open(bundlePath!!)

                if (partsChecksum > 0) {

                    // Turns the insets into stretch-region coordinates. For example, width 100
                    // with left 12 and right 12 stretches from 12 to 88. If both are set and
                    // left+right+1 exceeds the width, as with width 20 (25 > 20), the region
                    // shrinks to one pixel, from 9 to 10.
                    if (right != 0 && left != 0 && left + right + 1 > width) {
                        left = (width - 1) / 2
                        right = left + 1

                    } else {
                        right = width - right
                    }

                    // The same conversion on the vertical axis, using top, bottom and the image
                    // height.
                    if (top != 0 && bottom != 0 && top + bottom + 1 > height) {
                        top = (height - 1) / 2
                        bottom = top + 1

                    } else {
                        bottom = height - bottom
                    }

                    options.inJustDecodeBounds = false
                    val bitmap: Bitmap? = BitmapFactory.decodeStream(`ino`, Rect(left, top, right, bottom), options)

                    drawable = with(lock) {
                        // 4 bytes plus 7, 4 and 9 ints fill exactly 84 bytes, so one more put
                        // would throw BufferOverflowException.
                        val chunk = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                        chunk.put(0x01.toByte()) //wasDeserialized
                        chunk.put(0x02.toByte()) //numXDivs
                        chunk.put(0x02.toByte()) //numYDivs
                        chunk.put(0x09.toByte()) //numColors

                        // offsets and padding
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)
                        chunk.putInt(0)

                        chunk.putInt(left) // left
                        chunk.putInt(right) // right
                        chunk.putInt(top) // top
                        chunk.putInt(bottom) // bottom


                        // no color for each of the nine regions
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)
                        chunk.putInt(0x00000001)

                        NinePatchDrawable(app.resources, bitmap, chunk.array(), Rect(), bundlePath)
                    }
                } else {
                    // This bitmap is not passed through scaleBitmap.
                    drawable = BitmapDrawable(app.resources, BitmapFactory.decodeStream(`ino`))
                }

                `ino`.close()

            } else {
                val options = BitmapFactory.Options()
                // Decodes at full size and only then downsamples, so memory use peaks at the full
                // image size.
                var preview = BitmapFactory.decodeStream(`is`, Rect(), options)

                preview = scaleBitmap(preview, reqWidth!!, reqHeight!!)

                drawable = BitmapDrawable(app.resources, preview)
            }

            `is`.close()
            drawable.setDither(true)

            return drawable
        }
    }

    /**
     * Takes its size limits from the target view. If the view has no width yet, the display size
     * is used for both limits.
     */
    inner class ViewImageTask(targetView: View, eventTheme: EventTheme?, private var callback: Runnable?) : ImageLoadTask(targetView.width, targetView.height, eventTheme) {

        private var view: View? = null

        init {
            if (targetView.width == 0) {
                val display = (targetView.context.getSystemService(Context.WINDOW_SERVICE)!! as WindowManager).defaultDisplay
                val size = Point()
                display.getSize(size)
                maxWidth = size.x
                maxHeight = size.y
            }

            view = targetView
        }

        /**
         * Padding is saved first because setting a background can replace a view's padding with
         * the drawable's own padding. It is restored at the end.
         */
        override fun onSuccess(drawable: Drawable?) {
            if (drawable != null && view != null) {
                try {
                    val left = view!!.paddingLeft
                    val top = view!!.paddingTop
                    val right = view!!.paddingRight
                    val bottom = view!!.paddingBottom
                    val padding = Rect(left, top, right, bottom)

                    // Only a path that ends literally in "tiled" makes a bitmap repeat in both
                    // directions.
                    if (drawable is BitmapDrawable && imagePath!!.endsWith("tiled")) {
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    }

                    // A plain ImageView gets the drawable as its content. An ImageButton or any
                    // other view gets it as its background.
                    if (view is ImageView && view !is ImageButton) {
                        // When the animate_image tag gives a number, the image fades in from
                        // transparent over that many milliseconds.
                        val animationTime = CouchTyper.toLongOrNull(view!!.getTag(R.id.animate_image))
                        if (animationTime != null) {
                            val prev = ColorDrawable(Color.TRANSPARENT)
                            val td = TransitionDrawable(arrayOf(prev, drawable))
                            (view as ImageView).setImageDrawable(td)
                            td.startTransition(animationTime.toInt())
                        } else {
                            (view as ImageView).setImageDrawable(drawable)
                        }
                    } else {
                        applyBackground(drawable, view!!)
                    }
                    view!!.setPadding(padding.left, padding.top, padding.right, padding.bottom)

                    // Runs only after the drawable is installed. Exceptions from the callback are
                    // caught and logged with the others.
                    if (callback != null) {
                        callback!!.run()
                    }

                } catch (e: Exception) {
                    logWarning(e, "At setting image for view: $view")
                }
            }
        }

    }

    companion object {
        /**
         * Created on the first call to instance().
         */
        private var sharedInstance: ThemeHelper? = null
        /**
         * Null until the first loadImageAsync call, and 0 when the EGL query fails, which
         * scaleBitmap treats as no limit.
         */
        private var maxTextureSize: Int? = null

        /**
         * Takes the class monitor and then the companion monitor inside instance(). Both entry
         * points return the same object.
         */
        @JvmStatic
        fun getInstance(): ThemeHelper {
            synchronized(ThemeHelper::class.java) {
                return instance()
            }
        }

        @JvmStatic
        fun instance(): ThemeHelper {
            synchronized(this) {
                if (sharedInstance == null) {
                    sharedInstance = ThemeHelper()
                }
                return sharedInstance!!
            }
        }

        fun applyBackground(drawable: Drawable?, view: View) {
            view.background = drawable
        }

        /**
         * Reads a JSON asset into a tree and wraps it in an EventTheme. Open and parse errors are
         * thrown as IOException.
         */
        @Throws(IOException::class)
        private fun loadThemeFile(theme: String): EventTheme {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val app = PrireRoApplication.instance

            val inputStream = app.resources.assets.open(theme)

            val result = EventTheme(mapper.readTree(inputStream), true)
            inputStream.close()

            return result
        }

        /**
         * glGetIntegerv needs a current GL context, so a small offscreen pbuffer context is
         * created just to read GL_MAX_TEXTURE_SIZE. It is released afterwards in reverse order.
         */
        private fun queryMaxTextureSize(): Int {
            var maxSize = 0
            try {
                val egl = EGLContext.getEGL() as EGL10
                val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

                val version = IntArray(2)
                egl.eglInitialize(display, version)

                // RGB color buffer, level 0, pbuffer surface
                val configAttributes = intArrayOf(12351, 12430, 12329, 0, 12339, 1, 12344)
                val configurationsList = arrayOfNulls<EGLConfig>(1)
                egl.eglChooseConfig(display, configAttributes, configurationsList, 1, IntArray(1))
                val config = configurationsList[0]

                val att = intArrayOf(12375, 64, 12374, 64, 12344)
                val surface = egl.eglCreatePbufferSurface(display, config, att)

                val ctxAtt = intArrayOf(0x3098, 1, 0x3038)
                // EGL_CONTEXT_CLIENT_VERSION 0x3098
                val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAtt)

                egl.eglMakeCurrent(display, surface, surface, context)

                val maxSizeArray = IntArray(1)
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeArray, 0)

                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                egl.eglDestroySurface(display, surface)
                egl.eglDestroyContext(display, context)
                egl.eglTerminate(display)
                // Assigned only after teardown succeeds, so an exception at any step leaves the
                // result at 0.
                maxSize = maxSizeArray[0]
            } catch (ex: Exception) {
            }

            return maxSize
        }

        /**
         * rawPath must be non-null, because the assertion below throws otherwise.
         */
        fun resolveResourcePath(rawPath: String?): String {
            val app = PrireRoApplication.instance
            val dpi = app.resources.displayMetrics.densityDpi

            var path = rawPath!!.substring(rawPath.lastIndexOf('/') + 1, rawPath.length)
            var extension: String? = null
            if (path.indexOf('.') > 0) {
                extension = path.substring(path.indexOf('.') + 1, path.length)
            }

            path = rawPath.replace(path, extension?.let { path.replace(".$it", ".$it") } ?: path)

            return path
        }

        /**
         * Halves the scale while both halved dimensions still exceed the requested size. For
         * example, 4000x3000 with a request of 500x500 stops at factor 4 (1000x750) because
         * 3000/8=375 is not above 500. A 4000x3000 image with a request of 1080x1920 stays at
         * factor 1.
         */
        fun scaleBitmap(preview: Bitmap?, reqWidth: Int, reqHeight: Int): Bitmap {
            var preview = preview!!
            val originalHeight = preview.height
            val originalWidth = preview.width

            var samplingIndex = 1
            while (true) {
                if (originalHeight / (samplingIndex shl 1) <= reqHeight || originalWidth / (samplingIndex shl 1) <= reqWidth) {
                    break
                }
                samplingIndex = samplingIndex shl 1
            }

            // Asserts the value that loadImageAsync sets.
            if (maxTextureSize!! > 0) {
                // Keeps doubling until both dimensions fit the GPU's texture limit.
                while (originalHeight / samplingIndex > maxTextureSize!! || originalWidth / samplingIndex > maxTextureSize!!) {
                    samplingIndex = samplingIndex shl 1
                }
            }

            val m = Matrix()
            m.postScale(1f / samplingIndex, 1f / samplingIndex)

            // Filtering is off, so pixels are sampled without smoothing.
            preview = Bitmap.createBitmap(preview, 0, 0, originalWidth, originalHeight, m, false)
            return preview
        }
    }
}
