/*
 * Property provider that also supplies a list of border style presets and a default one.
 */
package o;

import java.util.List;

public interface BorderStylePresetProvider extends AnnotationPropertyProvider {
    List<BorderStylePreset> getBorderStylePresets();

    BorderStylePreset getDefaultBorderStylePreset();
}
