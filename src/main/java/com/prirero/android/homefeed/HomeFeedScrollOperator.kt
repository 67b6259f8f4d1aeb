package com.prirero.android.homefeed

import o.`ComposableSingletons$TabRowKt$lambda_1$1`
import o.`FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`
import o.`MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`
import o.`SizeKt$createFillHeightModifier$1`

/**
 * offsetState stays between -maxOffset and 0. maxOffset must not be negative, or coerceIn throws.
 */
class HomeFeedScrollOperator internal constructor(
    private val offsetState: `SizeKt$createFillHeightModifier$1`<Float>,
    private val maxOffset: Float
) : `ComposableSingletons$TabRowKt$lambda_1$1` {

    /**
     * For example, with maxOffset 200, an offset of -150 and a dy of -80 give -200. The return
     * value does not depend on dy.
     */
    override fun AudioAttributesCompatParcelizer(x: Long, y: Int): Long {
        val dy = `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.AudioAttributesImplApi21Parcelizer(x)
        // Move the offset by the scrolled amount, kept between -maxOffset and 0
        offsetState.read(
            offsetState.IconCompatParcelizer().plus(dy).coerceIn(-maxOffset, 0f)
        )
        return `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
    }

    /**
     * Ignores all arguments and returns the same value as the pre-scroll method.
     */
    override fun read(x: Long, y: Long, i: Int): Long {
        return `MaxLinesHeightModifierKt$maxLinesHeight$$inlined$debugInspectorInfo$1`.IconCompatParcelizer()
    }

    /**
     * Both suspend overloads ignore their arguments and return the same value.
     */
    override suspend fun RemoteActionCompatParcelizer(x: Long, y: Long): Any? {
        return `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer()
        )
    }

    override suspend fun RemoteActionCompatParcelizer(y: Long): Any? {
        return `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer(
            `FocusChangedModifierKt$onFocusChanged$$inlined$debugInspectorInfo$1`.RemoteActionCompatParcelizer()
        )
    }
}
