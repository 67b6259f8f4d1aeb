package o;

import android.graphics.Color;

public final class ColorConverter {

    public static final  float[][] XYZ_TO_LMS = {{0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    public static final float[][] LMS_TO_XYZ = {{1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    /** D65 white point. */
    static final float[] D65_WHITE = {95.047f, 100.0f, 108.883f};
    /** Matrix used to convert from linear RGB to XYZ color space.  */
    private static float[][] RGB_TO_XYZ = {{0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}};


    /**
     * @param lstar target lstar
     * @return color closest to the target lstar
     */
    public static int lstarToColor(float lstar) {
        // Values outside [1, 99] are clamped to opaque black or opaque white.
        if (lstar < 1f) {
            return 0xff000000;
        } else if (lstar > 99f) {
            return 0xffffffff;
        }

        float y = (lstar + 16f) / 116f;
        boolean highL = lstar > 8f;
        y = highL ? y * y * y : lstar / 903.2963f;

        // X and Z use the same L*-derived factor as Y, scaled by the D65 white point, so the
        // result is always a neutral gray.
        float x = (lstar + 16f) / 116f;
        boolean highY = x * x * x > 0.008856452f;
        x = highY ? (x * x * x) : ((x * 116f) - 16f) / 903.2963f;
        x = x * D65_WHITE[0];

        float z = (lstar + 16f) / 116f;
        z = highY ? (z * z * z) : ((z * 116f) - 16f) / 903.2963f;
        z = z * D65_WHITE[2];

        return androidx.core.graphics.ColorUtils.XYZToColor(x, y * D65_WHITE[1], z);
    }

    /**
     * @param color color to convert
     * @return XYZ values of the color
     */
    public static float[] colorToXyz(int color) {
        final float r = linearize(Color.red(color));
        final float g = linearize(Color.green(color));
        final float b = linearize(Color.blue(color));

        final float[][] matrix = RGB_TO_XYZ;
        return new float[]{r * matrix[0][0] + g * matrix[0][1] + b * matrix[0][2],
                r * matrix[1][0] + g * matrix[1][1] + b * matrix[1][2],
                r * matrix[2][0] + g * matrix[2][1] + b * matrix[2][2]};
    }

    /**
     * @param color color that lstar will be extracted from
     * @return lstar value for a color in the range [0,100]
     */
    public static float colorToLstar(int color) {

        final float r = linearize(Color.red(color));
        final float g = linearize(Color.green(color));
        final float b = linearize(Color.blue(color));

        // Only the Y row is needed. Dividing by 100 undoes the 0..100 scale from linearize.
        final float l = (r * RGB_TO_XYZ[1][0] + g * RGB_TO_XYZ[1][1] + b * RGB_TO_XYZ[1][2]) / 100f;

        // 0.008856452 is where the linear segment meets the cube-root segment. White gives l = 1
        // and 116 - 16 = 100.
        return l <= 0.008856452f ? (l * 903.2963f) : ((float) Math.cbrt(l) * 116f - 16f);
    }

    /** Returns a fixed value for any input. */
    static float estimateChroma(float l, float g, float b) {
        return 0.69f;
    }

    /**
     * Converts a decimal value of a red, blue, or green value of a color to an
     * appropriate value for lstar calculation.
     *
     * @param channel decimal red, blue, or green value of a color (between 0 and 255, inclusive)
     * @return linear value between 0 and 100, inclusive
     */
    private static float linearize(int channel) {
        final float strength = channel / 255f;
        // sRGB transfer curve scaled to 0..100: 0 gives 0 and 255 gives 100.
        return (strength <= 0.04045f ? (strength / 12.92f) : (float) Math.pow((strength + 0.055f) / 1.055f, 2.4f)) * 100f;
    }


    /**
     * Returns the relative luminance (0 to 100) for an lstar of 50; the argument is not used.
     */
    static float midToneLuminance(float l) {
        // 0.5689655 is (50+16)/116. Its cube times 100 is about 18.42.
        return (float) Math.pow(0.5689655172413793, 3.0) * 100f;
    }

}
