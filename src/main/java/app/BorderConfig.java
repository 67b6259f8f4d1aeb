/*
 * Immutable border description holding a style, an effect, an effect intensity and an optional
 * dash pattern. The shorter constructors fill in defaults and chain to the four-argument one,
 * which does all validation and copies the dash list. Equality and hashing use all four fields, so
 * equal configs work as map keys.
 */
package app;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.internal.ik;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BorderConfig {

    public static final BorderConfig NONE = new BorderConfig(BorderStyle.NONE);
    public static final BorderConfig SOLID = new BorderConfig(BorderStyle.SOLID);
    public static final BorderConfig CLOUDY =
            new BorderConfig(BorderStyle.SOLID, BorderEffect.CLOUDY, null);

    public final BorderStyle style;
    public final BorderEffect effect;
    public final List<Integer> dashArray;
    public final float intensity;

    public BorderConfig(BorderStyle style) {
        this(style, null);
    }

    public BorderConfig(BorderStyle style, List<Integer> dashArray) {
        this(style, BorderEffect.NO_EFFECT, dashArray);
    }

    public BorderConfig(
            BorderStyle style, BorderEffect effect, List<Integer> dashArray) {
        // CLOUDY gives an intensity of 2.0f; any other effect, including the NO_EFFECT default of
        // the shorter constructors, gives 0.0f.
        this(style, effect, effect == BorderEffect.CLOUDY ? 2.0f : 0.0f, dashArray);
    }

    public BorderConfig(
            BorderStyle style,
            BorderEffect effect,
            float intensity,
            List<Integer> dashArray) {
        // DASHED requires at least one dash length; other styles accept a null or empty list.
        if (style == BorderStyle.DASHED && (dashArray == null || dashArray.isEmpty()))
        {
            throw new IllegalArgumentException("You need to specify non-empty dash array when using DASHED border style.");
        }
        ik.a(style, "borderStyle");
        ik.a(effect, "borderEffect");
        this.style = style;
        this.effect = effect;
        this.intensity = intensity;
        // Copying keeps later edits to the caller's list from changing this config or its hash.
        this.dashArray = dashArray != null ? new ArrayList<>(dashArray) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BorderConfig)) {
            return false;
        }
        BorderConfig that = (BorderConfig) o;
        // Float.compare treats NaN intensities as equal, matching the boxed float that hashCode
        // hashes.
        return Float.compare(that.intensity, intensity) == 0
                && style == that.style
                && effect == that.effect
                && Objects.equals(dashArray, that.dashArray);
    }

    @Override
    public int hashCode() {
        return Objects.hash(style, effect, intensity, dashArray);
    }
}
