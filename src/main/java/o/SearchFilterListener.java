package o;

import android.widget.Filter;

import com.prirero.android.fragments.conversation.NewMessageNavFragment;
import com.prirero.android.fragments.conversation.NewMessageNavFragment$performSearchOnServer$1;

/**
 * Starts the server search of the fragment once the local filtering has completed.
 */
public final class SearchFilterListener implements Filter.FilterListener {
    private NewMessageNavFragment fragment;

    public SearchFilterListener(NewMessageNavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterComplete(int i) {
        // The filtered count is ignored, so the server search starts however many local matches
        // were found.
        NewMessageNavFragment$performSearchOnServer$1.read(this.fragment);
    }
}
