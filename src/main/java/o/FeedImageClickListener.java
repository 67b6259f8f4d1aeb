/*
 * Handles a click on a feed image in one of two ways. It either opens the feed player with the
 * feed id and title, or navigates to the fullscreen image screen with the image URL. The
 * constructor sets all four fields, and onClick only reads them.
 */
package o;

import android.view.View;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.fragments.feed.FullscreenImageFragment;
import com.prirero.android.helpers.FeedHelper;

public final class FeedImageClickListener implements View.OnClickListener {
    private boolean openInFeed;
    private String feedId;
    private String title;
    private String imageUrl;

    @Override
    public final void onClick(View view) {
        boolean openInFeed = this.openInFeed;
        String feedId = this.feedId;
        String feedTitle = this.title;
        String postImage = this.imageUrl;
        PrireRoActivity activity = common.ViewUtils.getBaseActivity(view);

        // If the view has no base activity, the click does nothing, even though the fullscreen
        // branch never uses the activity.
        if (activity != null) {
            if (openInFeed) {
                FeedHelper.openPlayer(activity, feedId, feedTitle);
            } else {
                // findNavController throws IllegalStateException if no NavController is found for
                // this view.
                var navController = androidx.navigation.Navigation.findNavController(view);
                var args = FullscreenImageFragment.fullscreenArgs(postImage);
                navController.navigate(com.prirero.sanofi17.R.id.to_fragment_fullscreen_image, args, null, null);
            }
        }
    }

    public FeedImageClickListener(boolean openInFeed, String feedId, String title, String imageUrl) {
        this.openInFeed = openInFeed;
        this.feedId = feedId;
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
