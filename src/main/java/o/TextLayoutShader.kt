/*
 * Paints a target with a shader that is built lazily and cached by packed size. applyTo reuses
 * that shader until the size differs, resets the target's color to unspecified, and sets shader
 * and alpha only when they differ.
 */
package o

import android.graphics.Shader

abstract class TextLayoutShader : TextFieldCursorBase() {
    private var shader: Shader? = null
    private var cachedSize: Long = PackedSize.defaultSize()

    final override fun applyTo(size: Long, target: TapPressTarget, alpha: Float) {
        // The shader is only recreated when none exists yet or the size has changed.
        var currentShader: Shader? = this.shader
        if (currentShader == null || !PackedSize.areEqual(this.cachedSize, size)) {
            currentShader = this.createShader()
            this.shader = currentShader
            this.cachedSize = size
        }

        if (!ColorPoint.areEqual(target.color(), ColorPoint.getUnspecified())) {
            target.setColor(ColorPoint.getUnspecified())
        }

        // Setters run only on a mismatch, so repeated applyTo calls at an unchanged size and alpha
        // leave the target untouched.
        if (target.getShader() != currentShader) {
            target.setShader(currentShader)
        }

        if (target.getAlpha() != alpha) {
            target.setAlpha(alpha)
        }
    }

    abstract fun createShader(): Shader
}
