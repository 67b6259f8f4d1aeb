/*
 * Reads a contrast-mode palette from a JSON node and serves its colours on request. parse must run
 * first: it sets the appearance and up to eight optional colours, and getColor and its two aliases
 * then look them up. Any colour that was absent, empty or never parsed comes back as the caller's
 * default, which is white unless given. The nested runner turns a Runnable into a Choreographer
 * frame callback.
 */
package com.prirero.android.helpers

import android.graphics.Color
import android.view.Choreographer
import com.fasterxml.jackson.databind.JsonNode

/**
 * The public no-argument constructor supplies ThemeHelper.getInstance(), and every colour string
 * in parse goes through that helper.
 */
class ContrastModeHelper private constructor(private val themeHelper: ThemeHelper) {

    constructor() : this(ThemeHelper.getInstance())

    @JvmField
    var appearance: Appearance = Appearance.Default

    /**
     * A null here means no colour for that slot, and getColor turns it into the caller's default.
     */
    private var primaryColor: Int? = null
    private var foreground1: Int? = null
    private var foreground2: Int? = null
    private var backgroundColor1: Int? = null
    private var backgroundColor2: Int? = null
    private var backgroundColor3: Int? = null
    private var backgroundColor4: Int? = null
    private var backgroundColor5: Int? = null

    fun parse(json: JsonNode) {
        // Jackson's path gives a missing node for an absent key, and asText on it returns "". Only
        // the exact lowercase texts "dark" and "light" match, so "Dark" or "" yields Default.
        appearance = when (json.path("appearance").asText()) {
            "dark"  -> Appearance.Dark
            "light" -> Appearance.Light
            else    -> Appearance.Default
        }
        val primaryColorStr = json.path("primary_color").asText()
        // An empty string skips the parser and stores null. Every slot is reassigned on each
        // parse, so a key missing from a later JSON clears a colour set earlier.
        primaryColor = if (primaryColorStr.isEmpty()) null else themeHelper.parseColorOrNull(primaryColorStr)

        val foreground1Str = json.path("foregroundColor1").asText()
        foreground1 = if (foreground1Str.isEmpty()) null else themeHelper.parseColorOrNull(foreground1Str)

        val foreground2Str = json.path("foregroundColor2").asText()
        foreground2 = if (foreground2Str.isEmpty()) null else themeHelper.parseColorOrNull(foreground2Str)

        val backgroundColor1Str = json.path("backgroundColor1").asText()
        backgroundColor1 = if (backgroundColor1Str.isEmpty()) null else themeHelper.parseColorOrNull(backgroundColor1Str)

        val backgroundColor2Str = json.path("backgroundColor2").asText()
        backgroundColor2 = if (backgroundColor2Str.isEmpty()) null else themeHelper.parseColorOrNull(backgroundColor2Str)

        val backgroundColor3Str = json.path("backgroundColor3").asText()
        backgroundColor3 = if (backgroundColor3Str.isEmpty()) null else themeHelper.parseColorOrNull(backgroundColor3Str)

        val backgroundColor4Str = json.path("backgroundColor4").asText()
        backgroundColor4 = if (backgroundColor4Str.isEmpty()) null else themeHelper.parseColorOrNull(backgroundColor4Str)

        val backgroundColor5Str = json.path("backgroundColor5").asText()
        backgroundColor5 = if (backgroundColor5Str.isEmpty()) null else themeHelper.parseColorOrNull(backgroundColor5Str)
    }

    /**
     * True only for Dark or Light, meaning the parsed JSON named an appearance.
     */
    fun hasAppearance() = appearance != Appearance.Default

    /**
     * The when over the enum gives the stored slot, or null for a null key, and the elvis falls
     * back. With foreground1 unset, getColor(Foreground1) returns Color.WHITE and
     * getColor(Foreground1, Color.BLACK) returns black.
     */
    fun getColor(color: ContrastModeColor?, default: Int = Color.WHITE): Int {
        return when (color) {
            ContrastModeColor.Primary         -> primaryColor
            ContrastModeColor.Foreground1     -> foreground1
            ContrastModeColor.Foreground2     -> foreground2
            ContrastModeColor.Background1     -> backgroundColor1
            ContrastModeColor.Background2     -> backgroundColor2
            ContrastModeColor.Background3     -> backgroundColor3
            ContrastModeColor.Background4     -> backgroundColor4
            ContrastModeColor.Background5     -> backgroundColor5
            null                              -> null
        } ?: default
    }

    /** [getColor] under the name the conversation details' toolbar uses. */
    fun toColor(color: ContrastModeColor?): Int = getColor(color)

    /** [getColor] under the name the bottom bar uses. */
    fun resolveColor(color: ContrastModeColor?): Int = getColor(color)

    enum class Appearance {
        Dark,
        Light,
        Default
    }

    /** Runs the given runnable when the frame callback fires. */
    class FrameCallbackRunner(@JvmField var runnable: Runnable) : Choreographer.FrameCallback {
        /**
         * Choreographer runs a posted callback once per posting, so the runnable runs again only
         * if this object is posted again.
         */
        override fun doFrame(frameTimeNanos: Long) {
            runnable.run()
        }
    }
}
