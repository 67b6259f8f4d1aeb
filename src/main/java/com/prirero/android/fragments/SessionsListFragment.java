/*
 * Shows session rows in an expandable list that can be searched and filtered through local
 * broadcasts. newInstance puts the nav doc in the fragment arguments and keeps the rows, search
 * text and filters in fields. onCreateView builds the adapter and then applies the stored
 * template, search text and filters to it. Both search and filter set state on the adapter's
 * filter and post message 0 to SearchHandler, which starts the filtering. onFilteringFinished then
 * hides the progress bar and shows or hides the no-results placeholder. The broadcast receivers
 * are registered in onCreate and unregistered in onDestroy.
 */
package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.adapters.listviews.FilterableModelAdapter;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import common.PrireRoApplication;
import shared.Logger;

public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {
    /**
     * Intent action names that the two receivers listen on, so other components can send search
     * text or filters to this fragment.
     */
    public static String SEARCH_RECEIVER = "search-receiver";
    public static String FILTER_RECEIVER = "filter-receiver";

    /**
     * Kept across onCreateView calls, so the existing view is returned instead of being inflated
     * again.
     */
    private ViewHolder sessionsListViewHolder;
    protected SessionsModelAdapter sessionsModelAdapter;
    /**
     * These three values are held until the adapter exists, then applied in onCreateView; search
     * and filter later overwrite searchText and filtersDocument.
     */
    protected String searchTemplate;
    protected String searchText;
    protected FiltersDocument filtersDocument;
    protected List<BaseRowInfo> sessionsData;
    protected SearchHandler searchHandler;

    public List<BaseRowInfo> getSessionsData() {
        return sessionsData;
    }

    /**
     * Reads the nav doc that newInstance stored under "nav_doc"; the search template and click
     * events come from it.
     */
    public SessionsNavDoc getNavDoc() {
        final Bundle args = getArguments();
        final SessionsNavDoc sessionsNavDoc = (SessionsNavDoc) args.getSerializable("nav_doc");
        return sessionsNavDoc;
    }

    public static SessionsListFragment newInstance(SessionsNavDoc navDoc, List<BaseRowInfo> data, String searchText, FiltersDocument filtersDocument) {
        final SessionsListFragment fragment = new SessionsListFragment();
        final Bundle args = new Bundle();
        args.putSerializable("nav_doc", navDoc);
        fragment.setArguments(args);

        fragment.searchTemplate = navDoc.getSearchTemplate();

        fragment.searchText = searchText;
        fragment.filtersDocument = filtersDocument;
        fragment.sessionsData = data;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the base class's
        // onCreate runs.
        hasToolbar = false;
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not only while the view exists; a broadcast
        // that arrives before the adapter is built reaches search or filter, which then return
        // without doing anything.
        LocalBroadcastManager.getInstance(PrireRoApplication.getContext()).registerReceiver(mSearchReceiver,
                new IntentFilter(SEARCH_RECEIVER));
        LocalBroadcastManager.getInstance(PrireRoApplication.getContext())
                .registerReceiver(mFilterReceiver, new IntentFilter(FILTER_RECEIVER));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;

        // A second call returns the same root view, so the adapter, listeners and expand state are
        // set up only once.
        if (sessionsListViewHolder != null)
            return sessionsListViewHolder.itemView;

        // With no rows there is nothing to show, and the fragment has no view.
        if (getSessionsData() == null)
            return null;

        view = (FrameLayout) inflater.inflate(R.layout.fragment_sessions_list, container, false);
        sessionsListViewHolder = new ViewHolder(view);

        searchHandler = new SearchHandler();
        // The adapter is given this fragment, which implements FilteringFinishedListener,
        // alongside the nav doc and the rows.
        sessionsModelAdapter = new SessionsModelAdapter(SessionsListFragment.this, getActivity(), getNavDoc(), getSessionsData());
        sessionsListViewHolder.list.setAdapter((ExpandableListAdapter) sessionsModelAdapter);

        if (searchTemplate != null)
            setSearchTemplate(searchTemplate);

        if (searchText != null) {
            // call AFTER initializing the list adapter (not before) and after restoring searchText variable
            search(searchText);
        }
        // Like the search text, the stored filters are applied only after the adapter exists,
        // because filter returns early while the adapter is null.
        if (filtersDocument != null) {
            filter(filtersDocument);
        }

        final Context context = sessionsListViewHolder.list.getContext();
        // click group -> run click event
        sessionsListViewHolder.list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The tapped group's raw data decides, through runClickEvents, whether the nav
                // doc's events run.
                RenderValues render = new RenderValues(sessionsModelAdapter.getGroup(groupPosition).rawData);

                return runClickEvents(render, context);
            }
        });

        // click child -> run click event
        sessionsListViewHolder.list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                RenderValues render = new RenderValues(sessionsModelAdapter.getChild(groupPosition, childPosition).rawData);

                return runClickEvents(render, context);
            }
        });

        // collapse/expand groups based on defaultExpanded settings
        int count = sessionsModelAdapter.getGroupCount();
        new RenderValues();
        for (int position = 0; position < count; position++) {
            if (sessionsModelAdapter.isDefaultExpanded(position)) {
                sessionsListViewHolder.list.expandGroup(position);
            } else {
                sessionsListViewHolder.list.collapseGroup(position);
            }
        }

        sessionsModelAdapter.notifyDataSetChanged();

        themeViews();

        return sessionsListViewHolder.itemView;
    }

    protected void themeViews() {
        final JsonNode themeDirectives = getNavThemeDirectives();
        Themer.INSTANCE.applyListView("list", sessionsListViewHolder.list, themeDirectives);
        Themer.INSTANCE.applyProgressBar("navigation_bar", sessionsListViewHolder.loadingProgressBar, themeDirectives);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when the row is not a Master session and its events ran without throwing.
     * Returning false for a Master group lets ExpandableListView handle the click itself by
     * expanding or collapsing the group. Any exception is logged and also gives false.
     */
    protected boolean runClickEvents(RenderValues render, Context context) {
        try {
            boolean isMaster = SessionsNavFragment.SessionType.fromParams(render) == SessionsNavFragment.SessionType.Master;
            if (!isMaster) {
                final SessionsNavDoc navDocSpec = getNavDoc();
                executeEvents(navDocSpec.getNavEventSpecs(), null, render);
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.error(TAG, "Unable to process event specs", e);
            return false;
        }

        return true;
    }

    @Override
    public void onFilteringFinished(FilterResult filterResult) {
        hideProgressBar();
        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;
            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;
            default:
                hideNothingMatchPlaceholder();
        }
    }

    /**
     * The text and click action are set before the views become visible, so stale text is never
     * shown.
     */
    public void showNothingMatchPlaceholder(FilterResult result) {
        // Set text and button action
        setNothingMatchData(result);

        sessionsListViewHolder.noDataTitle.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataButton.setVisibility(View.VISIBLE);
    }

    public void hideNothingMatchPlaceholder() {
        sessionsListViewHolder.noDataTitle.setVisibility(View.GONE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.GONE);
        sessionsListViewHolder.noDataButton.setVisibility(View.GONE);
    }

    /**
     * Starts from translated texts chosen by the result, then replaces each one whose nav doc
     * placeholder value is non-null. For example, a placeholder with only a title keeps the
     * translated description and button caption. Any other result leaves the empty strings unless
     * the placeholder fills them.
     */
    protected void setNothingMatchData(FilterResult result) {
        String title = "";
        String description = "";
        String buttonCaption = "";

        switch (result) {
            case NOTHING_MATCH_FILTERS:
                title = getTrHelper().translate("list_nav.noresults.title");
                description = getTrHelper().translate("list_nav.noresults.subtitle");
                buttonCaption = getTrHelper().translate("list_nav.noresults.button");
                break;

            case NOTHING_MATCH_SEARCH:
                title = getTrHelper().translate("list_nav.nosearchresults.title");
                description = getTrHelper().translate("list_nav.nosearchresults.subtitle");
                buttonCaption = getTrHelper().translate("list_nav.nosearchresults.button");
                break;

            default:
                // none
                break;
        }

        final NoDataPlaceholder placeholder = getNavDoc().getNothingFoundPlaceholder();

        title = placeholder != null && placeholder.getTitle() != null ? placeholder.getTitle() : title;
        sessionsListViewHolder.noDataTitle.setText(title);

        description = placeholder != null && placeholder.getDescription() != null ? placeholder.getDescription() : description;
        sessionsListViewHolder.noDataDescription.setText(description);

        buttonCaption = placeholder != null && placeholder.getButtonCaption() != null ? placeholder.getButtonCaption() : buttonCaption;
        sessionsListViewHolder.noDataButton.setText(buttonCaption);

        // The action name is the nav doc id with a suffix, so only listeners for this nav doc
        // react. With id "abc" and a search miss, the action is "abcclear_search_broadcast".
        sessionsListViewHolder.noDataButton.setOnClickListener(view -> {
            final Context context = PrireRoApplication.getContext();
            hideNothingMatchPlaceholder();

            if (result == FilterResult.NOTHING_MATCH_FILTERS) {
                final Intent intent = new Intent(getNavDoc().getId() + "doc_of_filters_with_choices");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            if (result == FilterResult.NOTHING_MATCH_SEARCH) {
                final Intent intent = new Intent(getNavDoc().getId() + "clear_search_broadcast");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    /**
     * Does nothing until the adapter exists, and the template is not stored here, so onCreateView
     * applies the searchTemplate field itself.
     */
    public void setSearchTemplate(String searchTemplate) {
        final FilterableModelAdapter adapter = sessionsModelAdapter;
        if (adapter == null)
            return;

        adapter.getFilter().setSearchTemplate(searchTemplate);

    }

    /**
     * Debounces typing. Each call cancels the pending message and schedules a new one 500 ms
     * later, so typing "a", "ab" and "abc" within that time filters only "abc". The progress bar
     * stays up until onFilteringFinished.
     */
    public void search(String query) {
        if (sessionsModelAdapter == null)
            return;

        searchText = query;

        showProgressBar();

        sessionsModelAdapter.getFilter().setSearchText(query);

        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, query), 500);
    }

    /**
     * Posts with no delay and with null as the message object, and it replaces any search message
     * still waiting.
     */
    public void filter(FiltersDocument filter) {
        if (sessionsModelAdapter == null)
            return;

        filtersDocument = filter;
        sessionsModelAdapter.getFilter().setSelectedFilters(filter);

        searchHandler.removeMessages(0);
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, null), 0);

    }

    /**
     * Acts only when the bar is GONE, so repeated searches do not reset it; the list and
     * placeholder layout are hidden while it shows.
     */
    private void showProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null && sessionsListViewHolder.loadingProgressBar.getVisibility() == View.GONE) {
            sessionsListViewHolder.list.setVisibility(View.GONE);
            sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.GONE);
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showProgressBar, and only when the bar is actually VISIBLE.
     */
    private void hideProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null && sessionsListViewHolder.loadingProgressBar.getVisibility() == View.VISIBLE) {
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);

            sessionsListViewHolder.list.setVisibility(View.VISIBLE);
            sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receiver that listens for search text broadcasts
     */
    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The query comes from the "search" string extra; a missing extra passes null on to
            // search.
            final String query = intent.getStringExtra("search");
            search(query);
        }
    };

    /**
     * Passes the serializable "filter" extra on to filter, under the same early return when the
     * adapter is not built yet.
     */
    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final FiltersDocument filter = (FiltersDocument) intent.getSerializableExtra("filter");
            filter(filter);
        }
    };

    /**
     * Used only to keep the inflated root as itemView and to look up the list, the placeholder
     * views and the progress bar once.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected final ExpandableListView list;
        private final TextView noDataTitle;
        private final TextView noDataDescription;
        private final Button noDataButton;
        private final LinearLayout noDataPlaceholderLayout;
        private final ProgressBar loadingProgressBar;

        public ViewHolder(View view) {
            super(view);
            list = (ExpandableListView) view.findViewById(R.id.list);
            noDataTitle = (TextView) view.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) view.findViewById(R.id.no_data_description);
            noDataButton = (Button) view.findViewById(R.id.no_data_button);
            noDataPlaceholderLayout = (LinearLayout) view.findViewById(R.id.no_data_placeholder_layout);
            loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progressBar);
        }
    }

    /**
     * Created in onCreateView with the no-argument Handler constructor, so it runs on the looper
     * of the thread that created it. Search and filter both use message code 0, so
     * removeMessages(0) cancels a pending message from either one.
     */
    class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (sessionsModelAdapter != null)
                sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
        }
    }

}
