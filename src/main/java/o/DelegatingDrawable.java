/*
 * Drawable that paints nothing of its own and instead draws whatever the shared DrawableHolder
 * selects, read fresh on every draw and outline call. When useFirst is set only first is drawn;
 * otherwise second is drawn, then third on top of it when showThird is also set. Null entries are
 * skipped.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

final class DelegatingDrawable extends Drawable
{
    final DrawableHolder holder;
    
    public DelegatingDrawable(final DrawableHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        if (this.holder.useFirst) {
            if (this.holder.first != null) {
                this.holder.first.draw(canvas);
            }
        }
        else {
            if (this.holder.second != null) {
                this.holder.second.draw(canvas);
            }
            // Drawn after second so it layers above it; the outline below comes only from first or
            // second and ignores third.
            if (this.holder.third != null && this.holder.showThird) {
                this.holder.third.draw(canvas);
            }
        }
    }
    
    /**
     * Alpha and colour filter are not passed on to the held drawables.
     */
    @Override
    public final void setAlpha(final int n) {
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }
    
    @Override
    public final int getOpacity() {
        return 0;
    }
    
    @Override
    public final void getOutline(final Outline outline) {
        if (this.holder.useFirst) {
            if (this.holder.first != null) {
                this.holder.first.getOutline(outline);
            }
        }
        else if (this.holder.second != null) {
            this.holder.second.getOutline(outline);
        }
    }
}
