/*
 * Callback applied to one view holder at a time: it hands the stored provider to that holder's
 * view, then refreshes every holder in the outlines' collection.
 */
package o;

import com.pspdfkit.internal.je;

/**
 * Sets the outline provider on a view holder and refreshes all view holders.
 */
public final class OutlineProviderApplier implements je.a {

  private AnnotationOutlines outlines;
  private AnnotationOutlines.OutlineProvider outlineProvider;

  public OutlineProviderApplier(final AnnotationOutlines outlines,
                                final AnnotationOutlines.OutlineProvider outlineProvider) {
    this.outlines = outlines;
    this.outlineProvider = outlineProvider;
  }

  @Override
  public final void apply(final Object holder) {
    // A holder that is not an AnnotationViewHolder makes the cast below throw ClassCastException.
    AnnotationOutlines outlines = this.outlines;
    AnnotationOutlines.OutlineProvider outlineProvider = this.outlineProvider;

    ((AnnotationOutlines.AnnotationViewHolder) holder).view.setDocumentOutlineProvider(outlineProvider);
    outlines.viewHolders.a(AnnotationOutlines.AnnotationViewHolder::refresh);
  }
}
