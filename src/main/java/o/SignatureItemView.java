/*
 * A RelativeLayout item that inflates an icon and a label, then styles both from theme attributes:
 * activated state, a tint color list, an icon resource and label text. Every constructor obtains a
 * TypedArray and hands it to applyAttributes, which fills the icon, label and tint fields that
 * setEnabled and setIcon later use.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SignatureItemView extends RelativeLayout {
   private ColorStateList tint;
   ImageView icon;
   private LabelTextView label;

   private void applyAttributes(TypedArray typedArray) {
      LayoutInflater.from(this.getContext()).inflate(2131624346, this, true);
      this.icon = (ImageView)this.findViewById(com.prirero.sanofi17.R.id.pspdf__icon);
      this.label = (LabelTextView)this.findViewById(com.prirero.sanofi17.R.id.pspdf__label);
      this.setFocusable(true);
      // Attribute index 0 drives the activated state and defaults to false.
      this.setActivated(typedArray.getBoolean(0, false));
      ColorStateList colorStateList = typedArray.getColorStateList(2);
      // Without a tint in attribute 2, a default color list resource is used instead.
      if (colorStateList == null) {
         colorStateList = ColorResolver.getColorStateList(this.getContext(), 2131100027);
      }

      this.tint = colorStateList;
      int iconResId = typedArray.getResourceId(1, -1);
      // -1 marks a missing icon attribute; then, or if the drawable can't be loaded, the icon
      // keeps its inflated image.
      if (iconResId != -1) {
         Drawable drawable = DrawableResolver.getDrawable(this.getContext(), iconResId);
         if (drawable != null) {
            // Mutating first keeps the tint from spreading to other users of the same drawable
            // resource.
            drawable.mutate();
            Drawable wrapped = DrawableUtils.wrapForTint(drawable);
            DrawableUtils.applyTint(wrapped, this.tint);
            this.icon.setImageDrawable(wrapped);
         }
      }

      this.label.setTextColor(this.tint);
      CharSequence text = typedArray.getText(Styleables.ItemView.label);
      if (text != null) {
         this.label.setText(text);
      }

      // Recycling releases the TypedArray, so it must not be read after this.
      typedArray.recycle();
   }

   @Override
   public void setEnabled(boolean enabled) {
      // Children follow the layout's enabled state so their tint list colors change with it.
      this.icon.setEnabled(enabled);
      this.label.setEnabled(enabled);
      super.setEnabled(enabled);
   }

   public void setIcon(Drawable drawable) {
      // Same mutate, wrap and tint steps as applyAttributes, so later icons match the tint; a null
      // drawable throws here.
      drawable.mutate();
      Drawable wrapped = DrawableUtils.wrapForTint(drawable);
      DrawableUtils.applyTint(wrapped, this.tint);
      this.icon.setImageDrawable(wrapped);
   }

   public SignatureItemView(Context context) {
      super(context, null, 2130969718);
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(Styleables.ItemView.attrs);
      this.applyAttributes(typedArray);
   }

   public SignatureItemView(Context context, AttributeSet attrs) {
      super(context, attrs, 2130969718);
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.ItemView.attrs, 2130969718, 0);
      this.applyAttributes(typedArray);
   }

   public SignatureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.ItemView.attrs, defStyleAttr, 0);
      this.applyAttributes(typedArray);
   }
}
