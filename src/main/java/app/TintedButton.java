/*
 * Button that reads a drawableTint attribute and applies that colour to each of its relative
 * compound drawables. Every constructor calls the superclass first and then init, so the drawables
 * are already set when the tint is applied.
 */
package app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class TintedButton extends CompatButton {
   /**
    * With no AttributeSet, init finds only what the theme and default style supply.
    */
   public TintedButton(Context context) {
      super(context);
      this.init(context, null, 0);
   }

   private void init(Context context, AttributeSet attrs, int defStyleAttr) {
      // Attributes are resolved from the AttributeSet, the theme and defStyleAttr, with no default
      // style resource.
      TypedArray array = context.obtainStyledAttributes(attrs, AppRes.styleable.TintedButton, defStyleAttr, 0);
      if (array.hasValue(AppRes.styleable.TintedButton_drawableTint)) {
         int color = AppRes.styleable.TintedButton_drawableTint;
         // The colour is read from index 0 of the styled array, with 0 as its default.
         color = array.getColor(0, 0);

         // mutate gives each drawable its own state before tinting, so other users of the same
         // drawable are not tinted too. Null slots are skipped.
         for (Drawable drawable : this.getCompoundDrawablesRelative()) {
            if (drawable != null) {
               Drawable wrapped = DrawableUtils.wrap(drawable.mutate());
               DrawableUtils.setTint(wrapped, color);
            }
         }
      }

      // The TypedArray is recycled on both paths, whether or not the tint attribute is present.
      array.recycle();
   }

   public TintedButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context, attrs, 0);
   }

   public TintedButton(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context, attrs, defStyleAttr);
   }
}
