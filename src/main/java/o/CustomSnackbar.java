/*
 * Snackbar-style bar attached to the nearest suitable ancestor of a view. make() walks up the
 * hierarchy to pick a parent, chooses one of two content layouts by whether two theme attributes
 * resolve, then sets text and duration. The duration getter lets the accessibility service
 * lengthen timeouts on API 29+, and ContentLayout widens full-width children to the padded width.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    /**
     * Attributes read by make(); both must resolve for the first content layout to be used.
     */
    private static final int[] SNACKBAR_ATTRS;
    private final AccessibilityManager accessibilityManager;

    static {
        SNACKBAR_ATTRS = new int[]{2130969909, 2130969911};
    }

    private CustomSnackbar(Context context, ViewGroup parent, View content, SnackbarContentCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService("accessibility");
    }

    @Override
    public final void AudioAttributesImplApi26Parcelizer() {
        super.AudioAttributesImplApi26Parcelizer();
    }

    @Override
    public final void AudioAttributesCompatParcelizer() {
        super.AudioAttributesCompatParcelizer();
    }

    /**
     * -2 is returned untouched; on API 29+ other values go through getRecommendedTimeoutMillis
     * with flags 3 (FLAG_CONTENT_ICONS | FLAG_CONTENT_TEXT), which can lengthen them per the
     * user's accessibility settings; older releases keep the stored value.
     */
    @Override
    public final int IconCompatParcelizer() {
        int originalDuration = super.IconCompatParcelizer();
        if (originalDuration == -2) {
            return -2;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return accessibilityManager.getRecommendedTimeoutMillis(originalDuration, 3);
        }
        return originalDuration;
    }

    public static final class ContentLayout extends BaseTransientBottomBar.AudioAttributesImplApi21Parcelizer {
        public ContentLayout(Context context) {
            super(context);
        }

        public ContentLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int childCount = getChildCount();

            int width = getMeasuredWidth();

            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams layoutParameters = child.getLayoutParams();
                if(layoutParameters.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    child.measure(
                            MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY)
                    );
                }
            }
        }
    }

    public static CustomSnackbar make(View view, CharSequence text, int duration){

        ViewGroup parent = null;
        View tempView = view;
        // The walk stops at the first CoordinatorLayout or at the FrameLayout with id
        // android.R.id.content; other FrameLayouts are kept as fallback, each higher one replacing
        // the last.
        while (true) {
            if (tempView instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                parent = (ViewGroup) tempView;
                break;
            } else if (tempView instanceof FrameLayout) {
                if (tempView.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    parent = (ViewGroup) tempView;
                    break;
                }

                // It's not the content view but we'll use it as our fallback
                parent = (ViewGroup) tempView;
            }

            if (tempView != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parentView = tempView.getParent();
                tempView = parentView instanceof View ? (View) parentView : null;
            }

            if (tempView == null) {
                // If we reach here then we didn't find a CoL or a suitable content view
                // so we'll fallback
                break;
            }
        }

        // Reached when view is null or no FrameLayout or CoordinatorLayout is on its ancestor
        // chain.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);


        // getResourceId yields -1 for an attribute the theme does not set; the array is recycled
        // once both are read.
        TypedArray a = context.obtainStyledAttributes(SNACKBAR_ATTRS);
        int snackbarButtonStyleResId = a.getResourceId(0, -1);
        int snackbarTextViewStyleResId = a.getResourceId(1, -1);
        a.recycle();

        // attachToRoot is false, so the parent only supplies layout params; the view is not added
        // to it here.
        SnackbarContentView content =
                (SnackbarContentView) inflater.inflate(
                        snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1
                                ? 2131624196
                                : 2131624029,
                        parent,
                        false);


        // The inflated view is both the content and the content view callback.
        CustomSnackbar customSnackbar = new CustomSnackbar(context, parent, content, content);
        // The message TextView comes from the first child of the bar's view.
        TextView textView = ((SnackbarContentView) (((BaseTransientBottomBar) customSnackbar).MediaBrowserCompat$ItemReceiver.getChildAt(0))).messageView;
        textView.setText(text);

        // The requested duration goes to the one-argument superclass overload.
        customSnackbar.AudioAttributesCompatParcelizer(duration);
        return customSnackbar;
    }
}
