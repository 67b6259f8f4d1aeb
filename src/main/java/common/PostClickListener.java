package common;

import android.view.View;

import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

/**
 * The click on a blocks nav's create-post button: runs the nav bar's "feed-ui/create-post" action
 * through the fragment, as a tap on that action in the toolbar would.
 */
public final class PostClickListener implements View.OnClickListener {

    private final BlocksFragmentView view;

    private final NavigationBarAction postAction;

    public PostClickListener(BlocksFragmentView view, NavigationBarAction postAction) {
        this.view = view;
        this.postAction = postAction;
    }

    @Override
    public void onClick(View v) {
        BlocksNavFragment fragment = view.getFragment();
        if (fragment != null) {
            fragment.handleNavigationAction(postAction);
        }
    }
}
