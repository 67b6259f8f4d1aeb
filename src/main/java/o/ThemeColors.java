/*
 * Resolves colours from theme attributes. getColor and getColorStateList put one attribute into a
 * shared one-element array, read index 0 of the styled attributes and recycle the TypedArray in a
 * finally block. getDisabledColor prefers the disabled entry of a stateful colour list. Otherwise
 * it scales the plain colour's alpha by a float read from the theme.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class ThemeColors {
  /**
   * Each thread keeps and reuses its own TypedValue, created on first use.
   */
  private static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal();
  static final int[] DISABLED_STATE = new int[] { -16842910 };
  static final int[] FOCUSED_STATE = new int[] { 16842908 };
  static final int[] PRESSED_STATE = new int[] { 16842919 };
  static final int[] CHECKED_STATE = new int[] { 16842912 };
  static final int[] EMPTY_STATE = new int[] { };
  private static final int[] TEMP_STATE_ARRAY = new int[1];
  
  public ThemeColors() {}
  
  public static int getColor(Context context, int attr) {
    int[] attrs = TEMP_STATE_ARRAY;
    attrs[0] = attr;
    AppCompatSupport.StyledAttributes attributes = new AppCompatSupport.StyledAttributes(context, context.obtainStyledAttributes(null, attrs));
    try {
      // Falls back to 0 when the attribute holds no colour.
      return attributes.typedArray.getColor(0, 0);
    } finally {
      attributes.typedArray.recycle();
    }
  }
  
  public static ColorStateList getColorStateList(Context context, int attr) {
    int[] attrs = TEMP_STATE_ARRAY;
    attrs[0] = attr;
    AppCompatSupport.StyledAttributes attributes = new AppCompatSupport.StyledAttributes(context, context.obtainStyledAttributes(null, attrs));
    try {
      return attributes.getColorStateList(0);
    } finally {
      attributes.typedArray.recycle();
    }
  }
  
  public static int getDisabledColor(Context context, int attr) {
    ColorStateList stateList = getColorStateList(context, attr);
    if ((stateList != null) && (stateList.isStateful())) {
      // When the list has no entry matching DISABLED_STATE, its default colour is returned.
      return stateList.getColorForState(DISABLED_STATE, stateList.getDefaultColor());
    }
    ThreadLocal<TypedValue> local = TL_TYPED_VALUE;
    TypedValue typedValue = local.get();
    if (typedValue == null) {
      typedValue = new TypedValue();
      local.set(typedValue);
    }
    // The true flag makes resolveAttribute follow references to reach the final value.
    context.getTheme().resolveAttribute(16842803, typedValue, true);
    float disabledAlpha = typedValue.getFloat();
    int color = getColor(context, attr);
    // A colour with alpha 255 and a multiplier of 0.5 gets alpha Math.round(127.5) = 128, with its
    // RGB unchanged.
    return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * disabledAlpha));
  }
  
  public static void checkStyle(View view, Context context) {
    TypedArray typedArray = context.obtainStyledAttributes(AppCompatSupport.Styleable.appTheme);
    try {
      // The TypedArray is recycled in the finally block even if hasValue throws.
      typedArray.hasValue(AppCompatSupport.Styleable.appThemeCheckedAttr);
    } finally {
      typedArray.recycle();
    }
  }
  
}
