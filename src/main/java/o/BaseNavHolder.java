package o;

import android.view.View;
import android.widget.ProgressBar;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.sanofi17.R;

/**
 * Base of a nav fragment's view holder: keeps the fragment, the nav doc and the inflated content
 * view, and shows or hides the shared loading indicator.
 */
public abstract class BaseNavHolder<ND extends NavDoc, F extends NavFragment<ND, ?>> {

    public static class Views {
        public View rootView;
        public ProgressBar loadingView;

        public Views(View view) {
            rootView = view;
            loadingView = view.findViewById(R.id.loading_progressBar);
        }
    }

    public F fragment;
    public ND doc;
    private View contentView;

    public BaseNavHolder(F fragment, ND doc, View view) {
        this.fragment = fragment;
        this.doc = doc;
        this.contentView = view;
    }

    public abstract Views getViews();

    public final Views baseViews() {
        return getViews();
    }

    public final View getContentView() {
        return contentView;
    }

    /**
     * Called once the subclass has found its views.
     */
    protected void bind() {
    }

    /**
     * Themes the loading indicator with the event's default theme.
     */
    protected void prepareViews() {
        Views views = getViews();
        if (views != null && views.loadingView != null) {
            Themer.INSTANCE.applyProgressBar("navigation_bar", views.loadingView,
                    ThemeHelper.getInstance().loadTheme().getDefault());
        }
    }

    /**
     * Makes the loading indicator visible.
     */
    public final void showLoading() {
        Views views = getViews();
        if (views != null && views.loadingView != null) {
            views.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        fragment = null;
        contentView = null;
    }
}
