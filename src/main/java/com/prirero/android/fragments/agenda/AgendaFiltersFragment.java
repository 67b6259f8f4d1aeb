/*
 * Shows the agenda filter categories passed in the fragment arguments as editable controls and
 * returns the edited selection to the previous navigation entry. onCreateView loads the categories
 * into filterCategories, builds list-mode categories as switches and tags-mode categories as
 * toggle chips, then sets the "clear all" visibility. Every control writes straight into the
 * shared FilterOption objects and calls showOrHideClearAll, so the model and the button stay in
 * step. Apply and clear both push filterCategories into the previous back stack entry's
 * SavedStateHandle, and analytics events are sent on apply, clear and stop.
 */
package com.prirero.android.fragments.agenda;

import common.ServiceLocator;



import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.node.NullNode;
import com.google.android.flexbox.FlexboxLayout;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.utils.analytics.events.AgendaFiltersClearEvent;
import com.prirero.android.utils.analytics.events.AgendaFiltersCloseEvent;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o.HeightAnimator;
import o.AnimatedSwitch;
import androidx.navigation.NavBackStackEntry;
import androidx.core.graphics.ColorUtils;
import o.FlatMapIterator;
import androidx.core.content.ContextCompat;
import o.StreamPair;
import androidx.lifecycle.SavedStateHandle;
import o.LogFunctionsKt;
import o.FilteringIterator;
import o.MappingIterator;
import o.Condition;
import o.FilterItemView;
import o.Collectors;
import o.ListAccumulator;
import o.FinisherFunction;
import o.ListSupplier;
import o.Collector;
import o.Mapper;
import o.AnalyticsManager;
import o.OptionEntry;

public class AgendaFiltersFragment extends CoreFragment {

    /**
     * Key used both for reading the incoming categories from the arguments and for writing the
     * edited list into the previous entry's SavedStateHandle.
     */
    public static final String FILTERS_CATEGORY_ARG = "FiltersCategory";
    /**
     * Argument key for the list id; each analytics method returns early when it is absent.
     */
    public static final String FILTERS_LIST_ID_ARG = "FiltersListId";

    private LinearLayout layout;

    private TextView clearAll;
    private Button applyFiltersButton;

    /**
     * Filled by getFiltersData and edited in place by every option control; this same list is what
     * updateAgendaFilters hands back.
     */
    private ArrayList<FilterCategory> filterCategories = new ArrayList<>();
    /**
     * Written only by showOrHideClearAll; true as soon as one option in any category is selected.
     */
    private boolean isAnyFilterSelected;

    /**
     * Holds the most recently built holder of either mode; removeListeners uses it only as a check
     * that any holder was built.
     */
    private BaseFilterCategoryViewHolder filterCategoryHolder;
    /**
     * Only tags holders are kept, because they alone register a layout listener that must be
     * removed in onDestroy.
     */
    private final List<BaseFilterCategoryViewHolder> tagsFilterCategoryHolders = new ArrayList<>();

    private static final String I18N_FILTER_TITLE = "agenda_nav.filters.title";
    private static final String I18N_FILTER_CLEAR_ALL = "agenda_nav.filters.clear_all";
    private static final String I18N_FILTER_APPLY = "agenda_nav.filters.apply_filters";
    private static final String I18N_FILTER_SHOW_ALL = "agenda_nav.filters.show_all";

    private final ContrastModeHelper contrastModeHelper = ServiceLocator.contrastModeHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the view exists, presumably so CoreFragment can read it when building the
        // view.
        hasToolbar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServiceLocator.refresh();

        ViewGroup root = (ViewGroup) this.inflateFragmentView(inflater, container, 2131623968);

        // Must be found before initFilters, which clears this container and adds every category
        // row to it.
        layout = root.findViewById(R.id.filtersList);

        // Views are looked up before initListeners attaches click handlers to them.
        initViews(root);

        initListeners();

        // Runs before showOrHideClearAll, because that method scans the categories this call
        // loads.
        initFilters();

        showOrHideClearAll();

        ServiceLocator.refresh();

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(ServiceLocator.translator().translate(I18N_FILTER_TITLE));

        // Runs here, not in onCreateView, because it reads getView(), which is only set once
        // onCreateView has returned.
        styleUIForContrastMode();
    }

    private void initViews(ViewGroup root) {
        clearAll = root.findViewById(R.id.agenda_filters_clear_all);
        clearAll.setText(ServiceLocator.translator().translate(I18N_FILTER_CLEAR_ALL));

        applyFiltersButton = root.findViewById(R.id.agenda_filters_apply);
        applyFiltersButton.setText(ServiceLocator.translator().translate(I18N_FILTER_APPLY));
        // The tint is taken from the theme accent so the button matches the chips and switches
        // built later.
        applyFiltersButton.setBackgroundTintList(ColorStateList.valueOf(Themer.accentColor()));
    }

    private void initListeners() {
        // Order matters: the model is cleared and handed back first, then the button is hidden
        // directly instead of rescanning every option.
        clearAll.setOnClickListener(view -> {
            clearAll();

            updateAgendaFilters();

            hideClearAllButton();

            trackClearFilters();
        });

        // The selection is handed back before popBackStack so the previous entry already holds it
        // when it resumes.
        applyFiltersButton.setOnClickListener(view -> {
            updateAgendaFilters();

            closeFragment();

            trackApplyFilters();
        });
    }

    private void trackApplyFilters() {
        if (getArguments() == null || getArguments().getSerializable(FILTERS_LIST_ID_ARG) == null) {
            return;
        }
        // Pretty printing only changes the layout of the JSON string in the event, not its
        // content.
        ObjectWriter prettyPrintingMapper = new ObjectMapper().writer().withDefaultPrettyPrinter();
        try {
            // Chains iterators: categories are mapped to their options and flattened, the
            // unselected ones are dropped, and each remaining option becomes a label/value entry.
            // For example, categories [A: {x selected, y}, B: {z selected}] give the entries (x),
            // (z) in that order.
            StreamPair categories = StreamPair.of(filterCategories);
            Mapper toOptions = (Mapper<FilterCategory, StreamPair>) filterCategory -> StreamPair.of(filterCategory.getOptions());
            StreamPair options = new StreamPair<>(categories.params, new FlatMapIterator<>(categories.iterator, toOptions));
            Condition isSelected = (Condition<FilterCategory.FilterOption>) FilterCategory.FilterOption::isSelected;
            StreamPair selected = new StreamPair<>(options.params, new FilteringIterator<>(options.iterator, isSelected));
            Mapper toEntry = (Mapper<FilterCategory.FilterOption, OptionEntry>) filterOption -> new OptionEntry<>(filterOption.getLabel(), filterOption.getValue());
            StreamPair entries = new StreamPair<>(selected.params, new MappingIterator<>(selected.iterator, toEntry));

            // collect the selected options into a list
            Collector collector = new Collectors.CollectorImpl<>(new ListSupplier(), new ListAccumulator());
            // The supplier creates the container and the accumulator appends each entry, one call
            // per selected option.
            Object container = collector.supplier().get();
            while (entries.iterator.hasNext()) {
                collector.accumulator().accept(container, entries.iterator.next());
            }
            // When the collector has no finisher, a plain FinisherFunction is applied to the
            // container instead, so a list is serialized either way.
            String selectedOptions = prettyPrintingMapper.writeValueAsString((List) (collector.finisher() != null
                    ? collector.finisher().apply(container) : new FinisherFunction().apply(container)));

            AnalyticsManager tracker = AnalyticsManager.write();
            // The true flag marks a close caused by applying filters, unlike the false flag sent
            // from onStop.
            AgendaFiltersCloseEvent event = new AgendaFiltersCloseEvent(
                    getArguments().getString(FILTERS_LIST_ID_ARG, ""),
                    true,
                    selectedOptions);
            // The event is built first but sent only when shouldTrack accepts it.
            if (AnalyticsManager.shouldTrack(event)) {
                tracker.track(event);
            }
        } catch (JsonProcessingException e) {
            // A serialization failure is logged and no apply event is sent; the selection itself
            // was already handed back.
            LogFunctionsKt.logError(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() == null || getActivity().isChangingConfigurations()) {
            /*
             * The Activity is destroyed by a config change
             * Don't send analytics because it will be recreated immediately
             * */
            return;
        }
        // Runs on every real stop, so leaving by back navigation and leaving by apply both reach
        // this.
        trackCloseFilters();
    }

    private void trackCloseFilters() {
        if (getArguments() == null || getArguments().getSerializable(FILTERS_LIST_ID_ARG) == null) {
            return;
        }
        AnalyticsManager tracker = AnalyticsManager.write();
        // Sent with false and no option list, since nothing is known here about what was applied.
        AgendaFiltersCloseEvent event = new AgendaFiltersCloseEvent(
                getArguments().getString(FILTERS_LIST_ID_ARG, ""),
                false,
                null);
        if (AnalyticsManager.shouldTrack(event)) {
            tracker.track(event);
        }
    }

    private void clearAll() {
        // With no categories there is nothing to clear in the model or in the views.
        if (filterCategories == null || filterCategories.isEmpty()){
            return;
        }
        // Categories with a null or empty option list are skipped, which matches the builders that
        // create no row for them.
        for (FilterCategory filterCategory : filterCategories){
            if (filterCategory.getOptions() == null || filterCategory.getOptions().isEmpty()){
                continue;
            }
            for (FilterCategory.FilterOption filterOption: filterCategory.getOptions()){
                filterOption.setSelected(false);
            }
        }
        // reset UI
        for(int i = 0; i < layout.getChildCount(); i++){
            // Each child row is searched for its options container; divider rows have none, so
            // parent is null and they are skipped.
            ViewGroup parent = layout.getChildAt(i).findViewById(R.id.options);
            if (parent != null) {
                for (int j = 0; j < parent.getChildCount(); j++) {
                    View child = parent.getChildAt(j);
                    // Switches implement Checkable and are unchecked; setting one to false also
                    // fires its listener, which writes false back into the option. Any other child
                    // only has its selected state cleared.
                    if (child instanceof Checkable) {
                        ((Checkable)child).setChecked(false);
                    } else {
                        child.setSelected(false);
                    }
                }
            }
        }
    }

    private void initFilters(){
        getFiltersData();
        // Old rows are removed before rebuilding, so the container ends up with list-mode rows,
        // one divider, then each tags row followed by its own divider.
        layout.removeAllViews();
        addListModeFilters();
        addHorizontalLine();
        addTagsModeFilters();
    }

    // get filters data from arguments
    private void getFiltersData() {
        // Without the argument the list stays empty, and the screen shows only the dividers with
        // "clear all" hidden.
        if (getArguments() == null || getArguments().getSerializable(FILTERS_CATEGORY_ARG) == null) {
            return;
        }

        ArrayList<FilterCategory> arguments = (ArrayList<FilterCategory>) getArguments().getSerializable(FILTERS_CATEGORY_ARG);
        if (arguments != null) {
            for (FilterCategory filter : arguments) {
                // Each entry is stored as filter.copy(), and every later edit happens on these
                // stored objects.
                filterCategories.add(filter.copy());
            }
        }
    }

    private void addListModeFilters(){
        LayoutInflater inflater = LayoutInflater.from(getContext());

        StreamPair categories = StreamPair.of(filterCategories);
        // Only categories whose mode is List pass; tags-mode categories are handled by
        // addTagsModeFilters.
        Condition isListMode = (Condition<FilterCategory>) filter -> filter.getMode() == FilterCategory.FilterCategoryMode.List;
        for (Iterator iterator = new StreamPair<>(categories.params,
                new FilteringIterator<>(categories.iterator, isListMode)).values().iterator(); iterator.hasNext();) {
            FilterCategory filter = (FilterCategory) iterator.next();
            if (filter.getOptions() == null || filter.getOptions().isEmpty()){
                continue;
            }

            // List categories get no visible header, so their title text is never shown.
            filterCategoryHolder = new ListFilterCategoryViewHolder(inflater.inflate(2131624355, layout, false));
            filterCategoryHolder.headerLayout.setVisibility(View.GONE);
            filterCategoryHolder.addOptions(filter.getOptions());
            // Any appearance other than Default counts as contrast mode and takes the Foreground1
            // color, falling back to white.
            boolean isContrastModeOn = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
            if (isContrastModeOn) {
                filterCategoryHolder.title.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE));
            }
            layout.addView(filterCategoryHolder.itemView );
        }
    }

    private void addTagsModeFilters(){
        LayoutInflater inflater = LayoutInflater.from(getContext());

        StreamPair categories = StreamPair.of(filterCategories);
        Condition isTagsMode = (Condition<FilterCategory>) filter -> filter.getMode() == FilterCategory.FilterCategoryMode.Tags;
        for (Iterator iterator = new StreamPair<>(categories.params,
                new FilteringIterator<>(categories.iterator, isTagsMode)).values().iterator(); iterator.hasNext();) {
            FilterCategory filter = (FilterCategory) iterator.next();
            if (filter.getOptions() == null || filter.getOptions().isEmpty()){
                continue;
            }

            // Unlike list rows, each tags row shows its header with the category label.
            filterCategoryHolder = new TagsFilterCategoryViewHolder(inflater.inflate(2131624356, layout, false));
            // Kept so its global layout listener can be removed in onDestroy.
            tagsFilterCategoryHolders.add(filterCategoryHolder);
            filterCategoryHolder.headerLayout.setVisibility(View.VISIBLE);
            filterCategoryHolder.title.setText(filter.getLabel());
            filterCategoryHolder.addOptions(filter.getOptions());
            boolean isContrastModeOn = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
            if (isContrastModeOn) {
                filterCategoryHolder.title.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE));
            }
            layout.addView(filterCategoryHolder.itemView);
            // A divider follows every tags row, including the last one.
            addHorizontalLine();
        }
    }

    private void addHorizontalLine() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with layout as parent but not attached, so the divider gets this container's
        // layout params and is then added at the end.
        View inflatedView = inflater.inflate(2131624158, layout, false);
        layout.addView(inflatedView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners();
    }

    private void removeListeners() {
        // no holder is created when no category has options
        if (filterCategoryHolder == null) {
            return;
        }
        // List holders are never added to this list; only tags holders have anything to remove.
        for (BaseFilterCategoryViewHolder holder : tagsFilterCategoryHolders) {
            holder.removeListeners();
        }
        filterCategoryHolder = null;
    }

    private void styleUIForContrastMode() {
        // Nothing is restyled for the Default appearance; the scroll view keeps its layout colors.
        boolean isContrastModeOn = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
        if (!isContrastModeOn) {
            return;
        }
        Themer.INSTANCE.applyView(getView().findViewById(R.id.agendaFiltersSV), NullNode.getInstance(), ContrastModeColor.Background3);
    }

    private void updateAgendaFilters(){
        // The entry below this one on the back stack receives the result; if there is none,
        // nothing is written.
        NavBackStackEntry agendaNavBackStackEntry = NavHostFragment.findNavController(this).getPreviousBackStackEntry();
        if (agendaNavBackStackEntry != null) {
            SavedStateHandle savedStateHandle = agendaNavBackStackEntry.getSavedStateHandle();
            // The live list is stored, so whatever the previous entry reads is the state of the
            // controls at this moment.
            savedStateHandle.set(FILTERS_CATEGORY_ARG, filterCategories);
        }
    }

    private void trackClearFilters(){
        if (getArguments() == null || getArguments().getSerializable(FILTERS_LIST_ID_ARG) == null) {
            return;
        }
        AnalyticsManager tracker = AnalyticsManager.write();
        // The event carries only the list id; an empty string is used if the key holds no string.
        AgendaFiltersClearEvent event = new AgendaFiltersClearEvent(getArguments().getString(FILTERS_LIST_ID_ARG, ""));
        if (AnalyticsManager.shouldTrack(event)) {
            tracker.track(event);
        }
    }

    private void showOrHideClearAll(){
        // Same flattening as in trackApplyFilters, but only the presence of one selected option
        // matters here.
        StreamPair categories = StreamPair.of(filterCategories);
        Mapper toOptions = (Mapper<FilterCategory, StreamPair>) filterCategory -> StreamPair.of(filterCategory.getOptions());
        StreamPair options = new StreamPair<>(categories.params, new FlatMapIterator<>(categories.iterator, toOptions));
        Condition isSelected = (Condition<FilterCategory.FilterOption>) FilterCategory.FilterOption::isSelected;

        boolean anySelected = false;
        // The loop stops at the first selected option, so the cost depends on how far that option
        // lies.
        while (options.iterator.hasNext()) {
            if (isSelected.test(options.iterator.next())) {
                anySelected = true;
                break;
            }
        }
        isAnyFilterSelected = anySelected;

        if (isAnyFilterSelected){
            showClearAllButton();
        } else {
            hideClearAllButton();
        }
    }

    private void showClearAllButton(){
        clearAll.setVisibility(View.VISIBLE);
    }

    private void hideClearAllButton(){
        // INVISIBLE keeps the space of the label in the layout, so the header does not shift when
        // it toggles.
        clearAll.setVisibility(View.INVISIBLE);
    }

    private void closeFragment(){
        // Leaving through popBackStack triggers onStop, which sends the close event.
        NavHostFragment.findNavController(this).popBackStack();
    }

    /**
     * Each holder wraps one inflated category row: title and header come from the row, and
     * subclasses add one control per option into optionsLayout.
     */
    abstract static class BaseFilterCategoryViewHolder<VG extends ViewGroup> {

        VG optionsLayout;
        TextView title;
        View itemView;
        RelativeLayout headerLayout;

        /**
         * Any of these lookups returns null when the inflated row lacks that id.
         */
        BaseFilterCategoryViewHolder(View inflateRootView) {
            itemView = inflateRootView;

            title = inflateRootView.findViewById(com.datadog.android.R.id.title);
            optionsLayout = inflateRootView.findViewById(R.id.options);
            headerLayout = inflateRootView.findViewById(R.id.headerLayout);
        }

        public abstract void addOptions(List<FilterCategory.FilterOption> options);

        public abstract void removeListeners();
    }

    /**
     * Shows each option as a switch whose thumb and track colors follow its checked state.
     */
    class ListFilterCategoryViewHolder extends BaseFilterCategoryViewHolder<LinearLayout> {

        private ColorStateList switchThumbColors;
        private ColorStateList switchTrackColors;

        ListFilterCategoryViewHolder(View inflateRootView) {
            super(inflateRootView);

            // A negative attribute in a state set matches when that state is off, so the first row
            // of each array covers unchecked and the second covers checked.
            int[][] thumbStates = new int[][] {
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };
            int[] thumbColors = new int[]{
                    Color.WHITE,
                    Themer.accentColor()
            };
            switchThumbColors = new ColorStateList(thumbStates, thumbColors);

            int[][] trackStates = new int[][] {
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };
            getResources();
            // When checked, the track uses the accent color at alpha 138 out of 255, about 54
            // percent opacity, so it reads lighter than the accent thumb.
            int[] trackColors = new int[]{
                    0xFF9B9B9B,
                    ColorUtils.setAlphaComponent(Themer.accentColor(), 138)
            };
            switchTrackColors = new ColorStateList(trackStates, trackColors);
        }

        @Override
        public void addOptions(List<FilterCategory.FilterOption> options) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (FilterCategory.FilterOption option : options) {
                // Every option gets its own inflated switch, and the label doubles as the content
                // description for accessibility.
                FilterItemView switchView = (FilterItemView)inflater.inflate(2131624357, layout, false);

                switchView.setThumbTintList(switchThumbColors);
                switchView.setTrackTintList(switchTrackColors);
                switchView.setText(option.getLabel());
                boolean isContrastModeOn = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
                if (isContrastModeOn) {
                    switchView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE));
                }
                switchView.setContentDescription(option.getLabel());
                // The state is set before the listener is attached, so setting it up does not run
                // the listener.
                switchView.setChecked(option.isSelected());
                // Each change is written into the option and the clear-all visibility is
                // recomputed from the whole model.
                switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    buttonView.setChecked(isChecked);
                    option.setSelected(isChecked);

                    showOrHideClearAll();
                });

                optionsLayout.addView(switchView);
            }

        }

        @Override
        public void removeListeners() {
            // empty
        }
    }

    /**
     * Shows options as wrapping toggle chips, cutting a tall chip area down to a fixed height
     * until "show all" is tapped.
     */
    class TagsFilterCategoryViewHolder extends BaseFilterCategoryViewHolder<FlexboxLayout> {

        private final int VIEW_HEIGHT_THRESHOLD_DP = 75;
        /**
         * The 75 dp limit converted with the system density; at density 2.0 it gives 150 px.
         */
        private int heightThresholdInPixel = (int) (Resources.getSystem().getDisplayMetrics().density * VIEW_HEIGHT_THRESHOLD_DP);
        /**
         * The full height measured just before collapsing; the expand animation grows back to it.
         */
        private int heightExpandedInPixel;
        private TextView showMoreLabel;
        /**
         * Once set by "show all", it is never cleared, so the area does not collapse again.
         */
        private boolean shouldExpand;

        /**
         * Kept in a field so removeListeners can pass the same instance to the observer.
         */
        private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

        TagsFilterCategoryViewHolder(View view) {
            super(view);

            initViews(view);
            initListeners();
        }

        private void initViews(View view) {
            showMoreLabel = view.findViewById(R.id.showMoreTextView);
            showMoreLabel.setText(ServiceLocator.translator().translate(I18N_FILTER_SHOW_ALL));
            showMoreLabel.setTextColor(Themer.accentColor());
        }

        private void initListeners() {
            // Runs after every layout pass of the view tree, not only the first one.
            onGlobalLayoutListener = this::collapseTagViewEventually;
            optionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

            showMoreLabel.setOnClickListener(view -> {
                shouldExpand = true;
                // Animates from the collapsed height back to the height recorded before
                // collapsing.
                HeightAnimator.INSTANCE.animateHeight(optionsLayout, heightExpandedInPixel);
                hideExpandLabel();
            });
        }

        private void showExpandLabel() {
            showMoreLabel.setVisibility(View.VISIBLE);
        }

        private void hideExpandLabel() {
            showMoreLabel.setVisibility(View.GONE);
        }

        @Override
        public void removeListeners() {
            if (onGlobalLayoutListener != null) {
                // the options left the window before onDestroy, so the listener is in the window's observer
                requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                onGlobalLayoutListener = null;
            }
        }

        private void collapseTagViewEventually() {
            // After a collapse the height equals the threshold and is no longer greater, so the
            // check does not fire again on later passes. With a threshold of 150 px, an area 320
            // px tall is recorded as 320 and set to 150.
            if (optionsLayout.getHeight() > heightThresholdInPixel && !shouldExpand) {
                heightExpandedInPixel = optionsLayout.getHeight();
                showExpandLabel();
                // Only the height changes here; the width stays MATCH_PARENT.
                updateTagViewContainerHeight(heightThresholdInPixel);
            }
        }

        private void updateTagViewContainerHeight(int height) {
            float scale = Resources.getSystem().getDisplayMetrics().density;
            // New params replace the old ones, so the margins are set again here: 16, 4, 16 and 0
            // dp, which is 32, 8, 32 and 0 px at density 2.0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(
                    (int) (16 * scale),
                    (int) (4 * scale),
                    (int) (16 * scale),
                    (int) (0 * scale));
            optionsLayout.setLayoutParams(params);
        }

        @Override
        public void addOptions(List<FilterCategory.FilterOption> options) {
            // 6 dp gap to the right of and below each chip; at density 3.0 this is 18 px.
            int marginInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getContext().getResources().getDisplayMetrics());

            // In the default appearance this color is both the unselected text color and the
            // fallback selected text color; contrast mode replaces only the unselected one.
            int foregroundColor = ContextCompat.getColor(getContext(), 2131099797);
            int defaultFontColor = foregroundColor;
            boolean isContrastModeOn = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
            if (isContrastModeOn) {
                defaultFontColor = contrastModeHelper.getColor(ContrastModeColor.Foreground1, foregroundColor);
            }

            for (FilterCategory.FilterOption option : options) {

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, marginInPixels, marginInPixels);

                ThemeHelper themeHelper = ThemeHelper.getInstance();
                AnimatedSwitch themedView = new AnimatedSwitch(getContext());

                themedView.setLayoutParams(params);
                themedView.setText(option.getLabel());
                // Set defaultFontColor
                themedView.setDefaultTextColor(defaultFontColor);
                // Read selectedFontColor from option, if it is not null, otherwise use the default foreground color
                themedView.setSelectedTextColor(themeHelper.colorOrDefault(option.getFontColor(), foregroundColor));
                // Read backgroundColor from option, if it is not null, otherwise use the theme accent color
                themedView.setColor(themeHelper.colorOrDefault(option.getBackgroundColor(), Themer.accentColor()));
                // Sets the starting state before the click listener exists, so it does not change
                // the option.
                themedView.animateChecked(option.isSelected(), null);

                // Each click flips the stored selection, then redraws the chip from the new value
                // and rechecks the clear-all button.
                themedView.setOnClickListener((view) -> {
                    option.setSelected(!option.isSelected());

                    themedView.animateChecked(option.isSelected(), null);
                    showOrHideClearAll();
                });

                optionsLayout.addView(themedView);
            }
        }
    }
}
