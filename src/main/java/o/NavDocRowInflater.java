/*
 * Row inflater for nav-doc rows: creates an empty plain View and, when binding, applies the row's
 * configured height in pixels.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.navdoc.RowNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

public class NavDocRowInflater extends BaseRowInflater {

  @Override
  protected View createView(final int id, final ViewGroup parent) {
    return new View(parent.getContext());
  }

  @Override
  public void bindView(final BaseRowInflater.ViewHolder holder, final BaseRowInfo rowInfo) {
    // Height comes from this inflater's own row info, not the rowInfo argument; zero or negative
    // keeps the existing layout height.
    int customHeight = ((RowNavDoc) super.getRowInfo()).getRowHeight();
    if(customHeight > 0) {
      // The int cast truncates the pixel value, and the layout params are changed in place, so
      // they must already be set.
      float height = UnitConverter.toPixels(customHeight);
      ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
      params.height = (int) height;
    }
  }

  public final RowNavDoc getNavDoc() {
    return (RowNavDoc) super.getRowInfo();
  }

  
}
