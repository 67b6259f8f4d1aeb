package app;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.prirero.android.helpers.ContrastModeColor;

/**
 * The unread orb of a message row (MessageRowInflater): a filled circle in the primary colour
 * (red where the theme sets none).
 */
public final class OrbDrawable extends GradientDrawable {

    public OrbDrawable() {
        setShape(GradientDrawable.OVAL);
        setColor(common.ServiceLocator.contrastModeHelper().getColor(ContrastModeColor.Primary, Color.RED));
    }
}
