/*
 * Configuration that gives the offered colors, the default color and whether a custom color picker
 * is enabled.
 */
package common;

import java.util.List;

public interface ColorConfiguration extends BaseConfiguration {
  boolean customColorPickerEnabled();
  List<Integer> getAvailableColors();
  int getDefaultColor();

  public static interface Builder<T> extends BaseConfiguration.Builder<T> {
    T setDefaultColor(int defaultColor);
  }
}
