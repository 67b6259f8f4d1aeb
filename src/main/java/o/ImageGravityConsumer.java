/*
 * Puts a loaded drawable into an ImageView that is held only weakly. When the settings' pause flag
 * is set, it also sets the view's FrameLayout gravity, choosing one of three values from two ge.a
 * checks that take the stored int and the layout mode.
 */
package o;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pspdfkit.internal.ge;

import java.lang.ref.WeakReference;

public final class ImageGravityConsumer implements Consumer2 {

    private PageLayoutSettings settings;
    private WeakReference<ImageView> imageViewRef;
    private int application;

    @Override
    public final void accept(Object drawable) {
        PageLayoutSettings readValue = this.settings;
        WeakReference<ImageView> imageViewWeakReference = this.imageViewRef;
        int i = this.application;
        android.graphics.drawable.Drawable drawable1 = (Drawable) drawable;
        // The view may have been garbage-collected since this consumer was created, and then the
        // drawable is simply dropped.
        ImageView imageView = imageViewWeakReference.get();
        if (imageView != null) {
            imageView.setImageDrawable(drawable1);
            // Gravity changes only when pause is set. The page-count check runs before the
            // pageThreshold check, and the third gravity applies when neither holds. The cast
            // needs the view's layout params to be FrameLayout.LayoutParams.
            if (readValue.pause) {
                // 17 = center, 8388629 = end | center vertical, 8388627 = start | center vertical
                if (ge.a(i, readValue.layoutMode, readValue.document.getPageCount())) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 17;
                } else if (ge.a(i, readValue.layoutMode, readValue.pageThreshold)) {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 8388629;
                } else {
                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = 8388627;
                }
            }
        }
    }

    public ImageGravityConsumer(PageLayoutSettings settings, WeakReference imageViewRef, int i) {
        this.settings = settings;
        this.imageViewRef = imageViewRef;
        this.application = i;
    }
}
