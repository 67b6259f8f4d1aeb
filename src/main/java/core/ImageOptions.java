/*
 * Holds image display options as final fields, built through the nested Builder. The builder
 * exposes only type, sizes, border, shadow and enabled settings, so every built instance gets
 * false for hasFlag and isTinted and zero for padding, border width, border color and gravity. It
 * also receives the builder's own useDefault, placeholder and transformation list.
 */
package core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageOptions
{
    public final int borderColor;
    public final int borderWidth;
    public final boolean hasFlag;
    public final int gravity;
    public final Integer height;
    public final boolean isEnabled;
    public final boolean isTinted;
    public final Integer maxHeight;
    public final Integer maxWidth;
    public final int padding;
    public final Bitmap placeholder;
    public final boolean showBorder;
    public final boolean showShadow;
    public final List<ImageTransformation> transformations;
    public final boolean useDefault;
    public final int type;
    public final Integer width;

    // Ignores hasFlag, padding, borderWidth, borderColor, gravity and isTinted and uses their defaults.
    ImageOptions(final int type, final Integer width, final Integer height, final Integer maxWidth, final Integer maxHeight, final boolean useDefault, final Bitmap placeholder, final boolean hasFlag, final int padding, final int borderWidth, final int borderColor, final int gravity, final boolean showBorder, final boolean showShadow, final boolean isTinted, final List transformations, final boolean isEnabled, final byte marker) {
        // The trailing byte only keeps this overload's signature distinct from the private
        // constructor, whose parameter types would otherwise erase to the same list.
        this(type, width, height, maxWidth, maxHeight, useDefault, placeholder, false, 0, 0, 0, 0, showBorder, showShadow, false, transformations, isEnabled);
    }

    /**
     * Stores each argument as given with no checks, so null sizes and a null list pass straight
     * through.
     */
    private ImageOptions(final int type, final Integer width, final Integer height, final Integer maxWidth, final Integer maxHeight, final boolean useDefault, final Bitmap placeholder, final boolean hasFlag, final int padding, final int borderWidth, final int borderColor, final int gravity, final boolean showBorder, final boolean showShadow, final boolean isTinted, final List<ImageTransformation> transformations, final boolean isEnabled) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.showBorder = showBorder;
        this.showShadow = showShadow;
        this.isTinted = isTinted;
        this.useDefault = useDefault;
        this.placeholder = placeholder;
        this.hasFlag = hasFlag;
        this.padding = padding;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.gravity = gravity;
        this.transformations = transformations;
        this.isEnabled = isEnabled;
    }
    
    public static final class Builder
    {
        /**
         * No member here adds to this list, and build() hands the same list to each instance
         * without copying, so all options built from one builder share it.
         */
        private final List<ImageTransformation> transformations = new ArrayList<ImageTransformation>();
        /**
         * Values carried into build() when left unchanged: type -1, null sizes and max sizes, no
         * border or shadow, and enabled.
         */
        public int type = -1;
        public Integer width = null;
        public Integer height = null;
        public Integer maxWidth = null;
        public Integer maxHeight = null;
        public boolean showBorder = false;
        public boolean showShadow = false;
        /**
         * useDefault and placeholder are private with no setter here, so each build() passes true
         * and null for them.
         */
        private boolean useDefault = true;
        private Bitmap placeholder = null;
        public boolean isEnabled = true;
        
        /**
         * Each call makes a new instance from the fields' current values, so the builder can be
         * changed and used again.
         */
        public final ImageOptions build() {
            return new ImageOptions(this.type, this.width, this.height, this.maxWidth, this.maxHeight, this.useDefault, this.placeholder, false, 0, 0, 0, 0, this.showBorder, this.showShadow, false, this.transformations, this.isEnabled, (byte) 0);
        }
    }
}
