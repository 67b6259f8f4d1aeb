package o;

/**
 * Supplies the default overlay text and whether it repeats.
 */
public interface OverlayTextSettings extends Settings {

    /**
     * @return The default overlay text.
     */
    String getDefaultOverlayText();

    /**
     * @return Whether the overlay text is repeated by default.
     */
    boolean getDefaultRepeatOverlayTextSetting();

}
