/*
 * Binds a banner row on top of the styled row binding: it loads the row image when one is set,
 * sets the overlay's opacity and colors the rounded view's border. The border color comes from the
 * contrast palette unless the appearance is the default one, in which case it comes from the
 * configured background color.
 */
package o;

import common.ServiceLocator;
import app.ImageLoader;



import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BannerRowInflater extends StyledRowInflater {

  private final ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();

  @Override
  public final void bindImage(@NonNull BaseRowInflater.ViewHolder holder, @NonNull final BaseRowInfo rowInfo) {
    super.bindImage(holder, rowInfo);

    // Loading runs after the base binding and only for a non-empty image string.
    if (!TextUtils.isEmpty(rowInfo.img)) {
      ImageLoader.load(rowInfo.img, holder.imageView, null, null, null, false, false);
    }
  }

  @Override
  public final void bindView(@NonNull BaseRowInflater.ViewHolder holder, @NonNull BaseRowInfo item) {
    super.bindView(holder, item);
    if (!TextUtils.isEmpty(item.img)) {
      // The configured value is a percentage, so 35 gives an alpha of 0.35; without the key, rows
      // with an image get 0.2 and rows without one get a fully transparent overlay.
      if (getConfig().has("banner_overlay_alpha")) {
        int overlayAlpha = getConfig().path("banner_overlay_alpha").asInt();
        holder.overlayView.setAlpha(overlayAlpha / 100.0f);
      } else {
        holder.overlayView.setAlpha(0.2f);
      }
    } else {
      holder.overlayView.setAlpha(0f);
    }

    // Opaque white is the fallback text when the key is missing, and Color.WHITE is the default
    // handed to colorOrDefault.
    String backgroundString = getConfig().path("background_color").asText("#ffffffff");
    int backgroundColor;

    // Override background color by default Contrast colors if needed
    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
      backgroundColor = contrastModeHelper.getColor(ContrastModeColor.Background4, Color.WHITE);
    } else {
      backgroundColor = ThemeHelper.getInstance().colorOrDefault(backgroundString, Color.WHITE);
    }
    ColorStateList cs;
    cs = ColorStateList.valueOf(backgroundColor);
    ((RoundedImageView) holder.borderedView).setBorderColor(cs);
  }
}
