package o;

import java.util.List;

/**
 * Settings for outline colors.
 */
public interface OutlineColorSettings extends Settings {

    /**
     * Whether the color picker is available for custom outline color selection.
     *
     * @return True if the color picker is available for custom outline color selection, false otherwise.
     */
    boolean customColorPickerEnabled();

    /**
     * Gets a list of outline colors available to the user.
     *
     * @return A list of outline colors.
     */
    List<Integer> getAvailableOutlineColors();

    /**
     * Gets the default outline color.
     *
     * @return The default outline color.
     */
    int getDefaultOutlineColor();
}
