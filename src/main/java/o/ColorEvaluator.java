/*
 * Shared, stateless TypeEvaluator that blends two packed ARGB ints into a new packed int.
 */
package o;

import android.animation.TypeEvaluator;

// Interpolates ARGB colors, blending the color channels in linear (gamma 2.2) space.
public final class ColorEvaluator implements TypeEvaluator {
    private static final ColorEvaluator INSTANCE = new ColorEvaluator();

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integers or the casts throw ClassCastException.
        int startInt = ((Integer) startValue).intValue();
        // Alpha is blended linearly and skips the gamma step used for the colour channels.
        float startAlpha = ((float) (startInt >>> 24)) / 255.0f;
        int endInt = ((Integer) endValue).intValue();
        // Each channel is scaled to 0..1 and raised to 2.2 before blending.
        float startRed = (float) Math.pow((double) (((float) ((startInt >> 16) & 255)) / 255.0f), 2.2d);
        float startGreen = (float) Math.pow((double) (((float) ((startInt >> 8) & 255)) / 255.0f), 2.2d);
        float startBlue = (float) Math.pow((double) (((float) (startInt & 255)) / 255.0f), 2.2d);
        float endRed = (float) Math.pow((double) (((float) ((endInt >> 16) & 255)) / 255.0f), 2.2d);
        float endGreen = (float) Math.pow((double) (((float) ((endInt >> 8) & 255)) / 255.0f), 2.2d);
        float endBlue = (float) Math.pow((double) (((float) (endInt & 255)) / 255.0f), 2.2d);
        float linearRed = startRed + (fraction * (endRed - startRed));
        // Raising to 0.4545 (1/2.2) undoes the gamma step, so halfway from black to white gives
        // 0.5^0.4545 ≈ 0.73, i.e. channel 186 rather than 128.
        float red = (float) Math.pow((double) linearRed, 0.45454545454545453d);
        float green = (float) Math.pow((double) (startGreen + (fraction * (endGreen - startGreen))), 0.45454545454545453d);
        float blue = (float) Math.pow((double) (startBlue + (fraction * (endBlue - startBlue))), 0.45454545454545453d);
        float endAlphaByte = (float) (endInt >>> 24);
        // Each channel is rounded back to 0..255 and shifted into its byte of the result.
        return (Math.round((startAlpha + (fraction * ((endAlphaByte / 255.0f) - startAlpha))) * 255.0f) << 24) | (Math.round(red * 255.0f) << 16) | (Math.round(green * 255.0f) << 8) | Math.round(blue * 255.0f);
    }
}
