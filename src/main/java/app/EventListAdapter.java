/*
 * Feeds a RecyclerView with event and invitation rows that are grouped under category header rows,
 * and shows or hides rows by a status filter and a text search. setData rebuilds the static
 * category tables, sorts the incoming rows by category order and then by title, inserts a header
 * before the first row of each category, and keeps the result both as the full list and as the
 * displayed list. setSearchQuery and setFilterType compute a row-to-visibility map from the full
 * list and apply it entry by entry, inserting rows at their sorted position or removing them with
 * adapter notifications. The category tables are static and are shared by every instance and by
 * RowComparator, so they must be filled before any sort runs. Binding picks one of two layouts by
 * row type and fills in the title, dates, city, image and an optional username.
 */
package app;

import common.PrireRoApplication;

import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.adapters.recyclerviews.RecyclerModelAdapter;
import com.prirero.android.domain.data.model.PrireRoEvent;
import com.prirero.android.eventlist.EventListViewModel;
import com.prirero.android.eventlist.data.EventRowInfo;
import com.prirero.android.eventlist.view.EventListFilterLayout;
import com.prirero.android.models.Invitation;
import com.prirero.android.models.InvitationResponse;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import o.DecodeCursor;
import o.ReflectionCache;
import common.ServiceLocator;
import kotlin.Pair;

/**
 * Adapter for event list. Provides binding for {@link EventRowInfo} objects.
 */
public class EventListAdapter extends RecyclerModelAdapter<EventRowInfo, EventListAdapter.EventViewHolder> {
    /**
     * Byte table read by decodeName, which subtracts one entry per output byte from a running
     * value; when decodeName is asked for a count of zero it produces a single byte and never
     * indexes this table.
     */
    public static final byte[] NAME_BYTES = {};
    /**
     * Seed combined into the arguments that decodeTo passes to decodeName; NAME_SEED - 1 supplies
     * the zero index and count used there.
     */
    public static final int NAME_SEED = 1;

    /**
     * Source characters that decodeTo slices its output from; set by initStringChars in the static
     * initializer, which runs before any decodeTo call.
     */
    private static char[] stringChars;

    /**
     * Receives click, long-click and change callbacks; setVisibilityMap skips its callback when
     * this is null.
     */
    private OnEventActionListener listener;
    /**
     * Read once in the constructor from the default SharedPreferences; it decides in bindItem
     * whether the username line is shown.
     */
    private boolean eidPreferenceEnabled;

    /**
     * Rows currently displayed; RecyclerView positions index into this list, so every change to it
     * is paired with a notify call.
     */
    private List<EventRowInfo> items = new ArrayList<>();
    /**
     * Full row set from the last setData, headers included; visibility maps are always computed
     * from this list, never from the displayed one.
     */
    private List<EventRowInfo> allItems = new ArrayList<>();

    /**
     * Null means no status filter; statusForFilter also returns null for ordinals outside 1..4.
     */
    private EventListFilterLayout.FilterType filterType;
    private String                           searchQuery;

    /**
     * Captured once at class load; the constructor takes its context to open the default
     * preferences.
     */
    private static PrireRoApplication application;
    /**
     * Category id to category, inserted in ascending order; rebuilt by populateCategories and read
     * by resolveCategory and RowComparator.
     */
    private static LinkedHashMap<String, InvitationResponse.Category> categoriesById = new LinkedHashMap<>();
    /**
     * Category id to (category, header row) for every category except SELECTED; these header row
     * objects are the ones inserted into the lists, and a new set is built on each rebuild.
     */
    private static LinkedHashMap<String, Pair<InvitationResponse.Category, EventRowInfo>> categoryRows = new LinkedHashMap<>();

    static {
        // Must come first, because decodeTo reads stringChars.
        initStringChars();
        application = PrireRoApplication.instance;
        categoriesById = new LinkedHashMap<>();
        categoryRows = new LinkedHashMap<>();
    }

    public EventListAdapter(OnEventActionListener listener) {
        this.listener = listener;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
        // decodeTo hands back its result through element 0 of this array.
        Object[] decoded = new Object[1];
        decodeTo(false, new int[]{}, new byte[]{}, decoded);
        // The decoded preference key is interned before the lookup; the flag defaults to false
        // when the key is absent.
        eidPreferenceEnabled = preferences.getBoolean(((String) decoded[0]).intern(), false);
        // fill categories with statuses
        populateCategories(null);
    }

    /**
     * Appends six built-in status categories to the given list, or to a new one when it is null,
     * sorts everything by ascending order and rebuilds both static maps. A non-null argument list
     * is modified in place. SELECTED (-1) sorts before UNKNOWN (9999), so a supplied category with
     * order 1500 lands between PAST (1003) and UNKNOWN. The sort is stable, so on equal order the
     * supplied categories stay ahead of the built-ins, and on a duplicate id the later entry in
     * sorted order overwrites the earlier one in both maps.
     */
    private static void populateCategories(List<InvitationResponse.Category> categories) {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.add(createCategory(EventListViewModel.EventTimeStatus.SELECTED, -1));
        categories.add(createCategory(EventListViewModel.EventTimeStatus.TESTING, 1000));
        categories.add(createCategory(EventListViewModel.EventTimeStatus.CURRENT, 1001));
        categories.add(createCategory(EventListViewModel.EventTimeStatus.UPCOMING, 1002));
        categories.add(createCategory(EventListViewModel.EventTimeStatus.PAST, 1003));
        categories.add(createCategory(EventListViewModel.EventTimeStatus.UNKNOWN, 9999));
        Collections.sort(categories, (lhs, rhs) -> Integer.compare(lhs.order, rhs.order));

        categoriesById.clear();
        categoryRows.clear();
        for (InvitationResponse.Category category : categories) {
            categoriesById.put(category.id, category);
            // Ids are compared case-insensitively with the enum name because createCategory stores
            // lowercase ids; so a supplied category whose id is "selected" also gets no header
            // row.
            if (!category.id.toUpperCase().equals(EventListViewModel.EventTimeStatus.SELECTED.name())) {
                categoryRows.put(category.id, new Pair<>(category, buildCategoryHeaderRow(category)));
            }
        }
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType 2 inflates the event row layout and any other value the header layout; both share
     * EventViewHolder, and bindItem touches only titleView for header rows.
     */
    private static EventViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(2131624367, parent, false);
            return new EventViewHolder(view);
        } else {
            final View headerView = LayoutInflater.from(parent.getContext()).inflate(2131624368, parent, false);
            return new EventViewHolder(headerView);
        }
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Sets the title for every row and stops there for headers; for event and invitation rows it
     * fills in dates, city, overlay, image, click handlers and username. Every field is rewritten
     * on each bind, including blanks, so a recycled holder never keeps text from its previous row.
     */
    private void bindItem(final EventViewHolder holder, final int position) {
        final EventRowInfo item = items.get(position);
        // setting title
        holder.titleView.setText(item.title);

        if (item.type == EventRowInfo.Type.HEADER) {
            return;
        }

        // Uses Joda's short date style; the zone is overridden only when the row carries one.
        DateTimeFormatter format = DateTimeFormat.shortDate();
        String dates             = "";
        // Both ends must be known; otherwise the dates text is set to an empty string.
        if (item.startTime != PrireRoEvent.UNKNOWN_DATE_TIME && item.endTime != PrireRoEvent.UNKNOWN_DATE_TIME) {
            if (item.timeZone != null) {
                format = format.withZone(item.timeZone);
            }
            dates = format.print(item.startTime) + " - " + format.print(item.endTime);
        }
        holder.datesView.setText(dates);

        String venueCountry;
        // The city comes from the "venue" map of the event description or from the invitation
        // venue. Any failure, such as a missing venue or a value of another type, is logged and
        // shown as an empty string. The variable holds the city despite its name.
        try {
            LinkedHashMap location;
            if (item.event != null) {
                location = (LinkedHashMap) item.event.getEventDescription().get("venue");
                venueCountry = (String) location.get("city");
            } else if (item.invitation != null) {
                location = (LinkedHashMap) item.invitation.venue;
                venueCountry = (String) location.get("city");
            } else {
                venueCountry = "";
            }
        } catch (Exception e) {
            shared.LogExtensionsKt.logError("Couldn't get venue location");
            venueCountry = "";
        }
        holder.locationView.setText(venueCountry);

        // The overlay is shown only for invitation rows, which carry no event.
        holder.overlay.setVisibility(item.invitation != null ? View.VISIBLE : View.GONE);

        loadImage(holder, item);

        // Listeners are set on every bind so they capture the row bound now rather than the
        // holder's earlier row.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(item, v));

        if (eidPreferenceEnabled) {
            holder.usernameView.setVisibility(View.VISIBLE);
            if (item.username != null) {
                holder.usernameView.setText(item.username);
            } else {
                holder.usernameView.setText("");
            }
        } else {
            holder.usernameView.setVisibility(View.GONE);
        }
    }

    final void onItemClick(EventRowInfo item, View v) {
        listener.onItemClick(v, item);
    }

    /**
     * Returns true, which consumes the long press so no ordinary click follows it.
     */
    final boolean onItemLongClick(EventRowInfo item, View v) {
        listener.onItemLongClick(v, item);
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with inflateViewHolder: 2 for event and invitation rows, 1 for
        // headers.
        return items.get(position).type != EventRowInfo.Type.HEADER ? 2 : 1;
    }

    /**
     * Update model by overwriting it with the new events. Old items will be removed.
     *
     * @param items new list of items
     */
    public final void setData(List<EventRowInfo> items, List<InvitationResponse.Category> categories) {
        // Order matters: the comparator reads the static category maps, so they are rebuilt first.
        // Sorting comes before mergeCategoryRows because the merge inserts each header in front of
        // the first row of its category. The caller's list is sorted, trimmed and extended in
        // place. Both lists end up equal, so the display ignores the current filter and query
        // until a setter is called again.
        populateCategories(categories);
        Collections.sort(items, new RowComparator());
        dropSelectedHeader(items);
        allItems.clear();
        allItems.addAll(mergeCategoryRows(items));
        this.items.clear();
        this.items.addAll(allItems);
        notifyDataSetChanged();
    }

    /**
     * Only the first row is checked and at most one row is removed; this relies on the sort
     * placing the lowest category order (SELECTED at -1) at the front.
     */
    private static void dropSelectedHeader(List<EventRowInfo> items) {
        if (items.isEmpty()) {
            return;
        }
        if (items.get(0).eventTimeStatus() == EventListViewModel.EventTimeStatus.SELECTED) {
            items.remove(0);
        }
    }

    /**
     * Uses equals to find the row; if it is not in the full list nothing happens, and the
     * displayed list is notified only when the row was shown.
     */
    public final void removeItem(EventRowInfo itemToRemove) {
        int pos = allItems.indexOf(itemToRemove);
        if (pos < 0) {
            // not found
            return;
        }
        allItems.remove(pos);
        removeRow(itemToRemove);
    }

    /**
     * The image URL is built from the node URL plus "/api/v1/" and the eid. The placeholder is set
     * before loading starts so a recycled view does not show its previous image meanwhile. When
     * nodeUrl is null the image view is left untouched.
     */
    private static void loadImage(EventViewHolder holder, EventRowInfo item) {
        String nodeUrl = item.event != null ? item.event.getNodeUrl() : item.invitation.nodeUrl;
        String eid     = item.event != null ? item.event.getEid()     : item.invitation.eid;

        if (nodeUrl != null) {
            String dataUrl = (com.prirero.android.eventlist.EventImageUrlKt.eventImageUrl(new StringBuilder().append(nodeUrl)
                    .append("/api/v1/").toString(), eid));
            holder.imageView.setImageResource(com.prirero.sanofi17.R.drawable.event_placeholder);
            ImageLoader.loadImage(dataUrl, holder.imageView);
        }
    }

    /**
     * Returns null for a null event. The title is the translated "title" entry when the
     * description has one; otherwise it is the eid.
     */
    public static EventRowInfo fromEvent(PrireRoEvent event) {
        if (event == null) {
            return null;
        }
        EventRowInfo row = new EventRowInfo(EventRowInfo.Type.EVENT, event.getEid(), event.getPid());
        row.event = event;
        row.title = event.getEventDescription().containsKey("title")
                ? ServiceLocator.translationHelper().translateIn("title", event.getEventDescription())
                : event.getEid();
        event.getImgUrl();
        // The category key and stage are copied so that resolveCategory and the visibility filters
        // can place the row.
        row.startTime = event.getStartDateTime();
        row.endTime = event.getEndDateTime();
        row.timeZone = event.getTimeZone();
        row.categoryKey = event.getCategoryId();
        row.stageStatus = EventRowInfo.StageStatus.fromLabel(event.getStage());
        return row;
    }

    public static EventRowInfo fromInvitation(Invitation invitation) {
        EventRowInfo row = new EventRowInfo(EventRowInfo.Type.INVITATION, invitation.eid, invitation.pid);

        // The invitation is converted to a Map, once for the title and once for the subtitle,
        // because the translation helper reads a map; a null title or subtitle gives an empty
        // string with no conversion.
        ObjectMapper mapper   = ObjectMapperFactory.getObjectMapper();
        row.invitation = invitation;
        row.title = invitation.title != null
                ? ServiceLocator.translationHelper().translateIn("title", mapper.convertValue(invitation, Map.class))
                : "";
        row.subtitle = invitation.subtitle != null
                ? ServiceLocator.translationHelper().translateIn("subtitle", mapper.convertValue(invitation, Map.class))
                : "";
        // Invitation dates are in epoch seconds, so they are converted to milliseconds for
        // DateTime; for example, 90 becomes 90,000 ms.
        row.startTime = new DateTime(TimeUnit.SECONDS.toMillis(invitation.startDate));
        row.endTime = new DateTime(TimeUnit.SECONDS.toMillis(invitation.endDate));
        // A zone is set only when an id is present; Joda's forID rejects an unknown id with an
        // IllegalArgumentException.
        if (invitation.timezone != null) {
            row.timeZone = DateTimeZone.forID(invitation.timezone);
        }
        row.categoryKey = invitation.categoryId;
        row.stageStatus = EventRowInfo.StageStatus.fromLabel(invitation.stage);
        return row;
    }

    /**
     * Builds a built-in category whose id is the lowercase enum name, so CURRENT gives "current".
     * The label is chosen by ordinal, not by constant: ordinals 1 to 4 map to the four section
     * names and any other ordinal uses "unknown". For example, ordinal 4 produces the translation
     * key "eventslist.sections.past_events".
     */
    private static InvitationResponse.Category createCategory(EventListViewModel.EventTimeStatus statusRaw, int order) {
        final InvitationResponse.Category category = new InvitationResponse.Category();

        category.id = statusRaw.name().toLowerCase();
        category.order = order;

        // section name by status ordinal
        String name;
        switch (statusRaw.ordinal()) {
            case 4:
                name = "past_events";
                break;
            case 3:
                name = "future_events";
                break;
            case 2:
                name = "ongoing_events";
                break;
            case 1:
                name = "testing_event";
                break;
            default:
                name = "unknown";
        }
        category.name = ServiceLocator.translationHelper().translate("eventslist.sections." + name);
        return category;
    }

    /**
     * The header row keeps the category id as its categoryKey, so resolveCategory maps it back to
     * the same category and RowComparator sorts it into that group.
     */
    private static EventRowInfo buildCategoryHeaderRow(InvitationResponse.Category category) {
        final EventRowInfo row = new EventRowInfo(category.id);
        row.title = category.getName();
        row.categoryKey = category.id;
        return row;
    }

    /**
     * Each setter stores its criterion and reapplies both filters from the full list, so the query
     * and the status filter combine.
     */
    public final void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        setVisibilityMap(computeVisibility());
    }

    public final void setFilterType(EventListFilterLayout.FilterType type) {
        this.filterType = type;
        setVisibilityMap(computeVisibility());
    }

    /**
     * Starts from the status-filter map and re-tests only the rows it shows. Non-header rows pass
     * when the title or subtitle contains the query, ignoring case. Headers keep their status-map
     * value even when none of their rows match. For example, the query "con" keeps "Annual
     * Conference" and hides a row titled "Board" that has no subtitle.
     */
    private Map<EventRowInfo, Boolean> computeVisibility() {
        Map<EventRowInfo, Boolean> showMap = computeStatusVisibility();

        List<EventRowInfo> currentVisible = visibleRows(showMap);
        if (TextUtils.isEmpty(searchQuery)) {
            // If there is no search query, this means that the search text field is empty and we
            // don't want to hide anything in such case.
            for (EventRowInfo row : currentVisible) {
                showMap.put(row, true);
            }
            return showMap;
        }
        for (EventRowInfo row : currentVisible) {
            if (row.type == EventRowInfo.Type.HEADER) {
                continue;
            }

            String title       = row.title == null ? "" : row.title;
            String sortSurname = row.subtitle == null ? "" : row.subtitle;

            if (!title.toLowerCase().contains(searchQuery.toLowerCase()) &&
                    !sortSurname.toLowerCase().contains(searchQuery.toLowerCase())) {
                showMap.put(row, false);
            } else {
                showMap.put(row, true);
            }
        }
        return showMap;
    }

    /**
     * Does nothing if the row is already shown (equals). Otherwise it inserts the row before the
     * first shown row it compares lower than, or appends it. Example: shown [header, A, C] in one
     * category and inserting B; B against the header gives 1, B against A is positive and B
     * against C is negative, so B goes to position 2.
     */
    private void insertSorted(final EventRowInfo row) {
        if (items.contains(row)) {
            return;
        }

        int position = items.size();
        for (int i = 0; i < items.size(); i++) {
            if (RowComparator.compareRows(row, items.get(i)) < 0) {
                position = i;
                break;
            }
        }
        items.add(position, row);
        notifyItemInserted(position);
    }

    /**
     * A row that is not shown is ignored, so hiding it again is harmless.
     */
    private void removeRow(final EventRowInfo row) {
        int pos = items.indexOf(row);
        if (pos >= 0) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Maps filter ordinals 1 to 4 to TESTING, CURRENT, UPCOMING and PAST; null and any other
     * ordinal return null, meaning no status filter.
     */
    private static EventListViewModel.EventTimeStatus statusForFilter(EventListFilterLayout.FilterType type) {
        if (type == null) {
            return null;
        }
        // status by filter type ordinal
        switch (type.ordinal()) {
            case 4:
                return EventListViewModel.EventTimeStatus.PAST;
            case 3:
                return EventListViewModel.EventTimeStatus.UPCOMING;
            case 2:
                return EventListViewModel.EventTimeStatus.CURRENT;
            case 1:
                return EventListViewModel.EventTimeStatus.TESTING;
            default:
                return null;
        }
    }

    /**
     * With a status filter, only non-header rows of that status are marked visible and every
     * header is hidden. Without one, every row is marked visible and the header entries are then
     * overwritten so that headers of empty categories are hidden.
     */
    private Map<EventRowInfo, Boolean> computeStatusVisibility() {
        Map<EventRowInfo, Boolean> showMap = new HashMap<>();
        EventListViewModel.EventTimeStatus status = statusForFilter(filterType);

        if (status != null) {
            for (EventRowInfo row : allItems) {
                if (row.eventTimeStatus() == status && row.type != EventRowInfo.Type.HEADER) {
                    showMap.put(row, true);
                } else {
                    showMap.put(row, false);
                }
            }
            return showMap;
        }

        for (EventRowInfo row : allItems) {
            showMap.put(row, true);
        }
        showMap.putAll(buildCategoryVisibility(allItems));
        return showMap;
    }

    /**
     * Entries come from a HashMap in no set order, but insertSorted keeps the displayed list
     * sorted regardless. The listener is notified once per entry, not once per call.
     */
    private void setVisibilityMap(Map<EventRowInfo, Boolean> showMap) {
        Iterator<Map.Entry<EventRowInfo, Boolean>> it = showMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EventRowInfo, Boolean> entry = it.next();
            if (entry.getValue()) {
                insertSorted(entry.getKey());
            } else {
                removeRow(entry.getKey());
            }
            if (listener == null) {
                continue;
            }
            listener.onItemsChanged();
        }
    }

    /**
     * Returns null for a null map; otherwise it returns the keys marked true, in the map's
     * iteration order.
     */
    private static List<EventRowInfo> visibleRows(Map<EventRowInfo, Boolean> showMap) {
        if (showMap == null) {
            return null;
        }
        List<EventRowInfo> list = new ArrayList<>();
        Iterator<Map.Entry<EventRowInfo, Boolean>> it = showMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EventRowInfo, Boolean> entry = it.next();
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    /**
     * For each non-header row, scans the headers not yet placed and inserts the first one whose
     * category resolves to the same object, then moves past the shifted row. Example: [A(current),
     * B(current), C(past)] becomes [H(current), A, B, C], then H(past) is inserted before C.
     * Headers already present are discarded, categories with no rows get no header, and the scan
     * stops once every header is placed.
     */
    private List<EventRowInfo> mergeCategoryRows(List<EventRowInfo> rows) {
        synchronized (this) {
            List<Pair<InvitationResponse.Category, EventRowInfo>> remaining = new ArrayList<>(categoryRows.values());
            Iterator<Pair<InvitationResponse.Category, EventRowInfo>> iterator = remaining.iterator();
            for (int i = 0; i < rows.size() && !remaining.isEmpty(); i++) {
                EventRowInfo current = rows.get(i);
                if (current.type == EventRowInfo.Type.HEADER) {
                    continue;
                }
                while (iterator.hasNext()) {
                    Pair<InvitationResponse.Category, EventRowInfo> next = iterator.next();
                    EventRowInfo headerRow = next.getSecond();
                    if (rows.contains(headerRow)) {
                        // header row was already added
                        iterator.remove();
                        continue;
                    }
                    if (current.resolveCategory(categoriesById, categoryRows) == headerRow.resolveCategory(categoriesById, categoryRows)) {
                        rows.add(i, headerRow);
                        iterator.remove();
                        // After the insert the current row sits at i + 1; this increment plus the
                        // loop's own increment moves on to the row after it.
                        i++;
                        break;
                    }
                }
                // The iterator is reset so that the next row scans all remaining headers again.
                iterator = remaining.iterator();
            }
            return rows;
        }
    }

    /**
     * A header is marked visible when at least one non-header row resolves to the same category
     * object, compared by identity.
     */
    private static Map<EventRowInfo, Boolean> buildCategoryVisibility(List<EventRowInfo> rows) {
        Map<EventRowInfo, Boolean> map = new HashMap<>();

        for (Pair<InvitationResponse.Category, EventRowInfo> headerRow : categoryRows.values()) {
            boolean has = false;

            for (EventRowInfo row : rows) {
                if (row.type != EventRowInfo.Type.HEADER &&
                        row.resolveCategory(categoriesById, categoryRows) == headerRow.getSecond().resolveCategory(categoriesById, categoryRows)) {
                    has = true;
                }
            }
            map.put(headerRow.getSecond(), has);
        }
        return map;
    }

    /**
     * Builds a string from a slice of stringChars: params gives the offset, length, subtrahend and
     * rotation, flags chooses a per-character step, and the result is stored in dest[0]. Each
     * source character first passes through a static method looked up by reflection. After the
     * slice is copied, an optional mixing pass runs, then a left rotation, an optional reversal
     * and a subtraction. Any Throwable escapes unchecked through sneakyThrow.
     */
    private static void decodeTo(boolean invert, int[] params, byte[] flags, Object[] dest) {
        try {
            final DecodeCursor state = new DecodeCursor();

            int off = params[0];
            int len = params[1];
            int shift = params[2];
            int mix = params[3];

            char[] chars = stringChars;
            if (chars != null) {
                int count = chars.length;
                char[] unpacked = new char[count];
                for (int i = 0; i < count; i++) {
                    char value;
                    try {
                        Object[] args = {(int) chars[i]};
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // The class is found through ReflectionCache, using keys computed from
                        // platform configuration values, and the method name comes from
                        // decodeName.
                        Class resolved = (Class) ReflectionCache.resolve((scrollFriction > 0.0F ? 1
                                : scrollFriction == 0.0F ? 0 : -1) + 482, 18 - TextUtils.lastIndexOf("", '0', 0),
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        byte nameStart = (byte) (NAME_SEED | 0x36);
                        byte nameIndex = (byte) (NAME_SEED - 1);
                        value = (Character) resolved.getMethod(decodeName(nameStart, nameIndex, nameIndex), int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // A reflective call wraps the target's exception, so the cause is rethrown
                        // when present and the method's own failure propagates.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    unpacked[i] = value;
                }
                chars = unpacked;
            }

            char[] outChars = new char[len];
            System.arraycopy(chars, off, outChars, 0, len);

            // Each character is combined with the previous output character by one of two
            // looked-up methods, chosen by whether its flag is 1.
            if (flags != null) {
                char[] mixed = new char[len];
                state.index = 0;
                char previous = '\0';
                while (state.index < len) {
                    int position = state.index;
                    char current = outChars[state.index];
                    char value;
                    if (flags[state.index] == 1) {
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            Class resolved = (Class) ReflectionCache.resolve((threadTime < -1L ? -1
                                    : threadTime == -1L ? 0 : 1) + 782,
                                    3 - (KeyEvent.getMaxKeyCode() >> 16),
                                    (char) (ViewConfiguration.getTouchSlop() >> 8));
                            byte nameIndex = (byte) (NAME_SEED - 1);
                            value = (Character) resolved.getMethod(decodeName(nameIndex, nameIndex, nameIndex), int.class, int.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } else {
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) previous;
                            args[0] = (int) current;
                            Class resolved = (Class) ReflectionCache.resolve((ViewConfiguration.getFadingEdgeLength()
                                    >> 16) + 371, TextUtils.indexOf("", '0') + 27,
                                    (char) (7490 - (ViewConfiguration.getTouchSlop() >> 8)));
                            byte nameStart = (byte) (NAME_SEED | 0x38);
                            byte nameIndex = (byte) (NAME_SEED - 1);
                            value = (Character) resolved.getMethod(decodeName(nameStart, nameIndex, nameIndex), int.class, int.class)
                                    .invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    mixed[position] = value;
                    // The loop ends only because the reflective call below advances state.index;
                    // previous is taken before that advance.
                    previous = mixed[state.index];
                    // advances state.index
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        float minVolume = AudioTrack.getMinVolume();
                        int classKey = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 565;
                        int classLength = View.resolveSizeAndState(0, 0, 0) + 58;
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class resolved = (Class) ReflectionCache.resolve(classKey, classLength,
                                (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 19487));
                        byte nameIndex = (byte) (NAME_SEED - 1);
                        resolved.getMethod(decodeName((byte) 54, nameIndex, nameIndex), Object.class, Object.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                outChars = mixed;
            }

            // Rotates left by mix; with len 5 and mix 2, "abcde" becomes "cdeab".
            if (mix > 0) {
                char[] byteBuf = new char[len];
                System.arraycopy(outChars, 0, byteBuf, 0, len);
                int half = len - mix;
                System.arraycopy(byteBuf, 0, outChars, half, mix);
                System.arraycopy(byteBuf, mix, outChars, 0, half);
            }

            // Reverses the buffer, so "cdeab" becomes "baedc".
            if (invert) {
                char[] byteBuf = new char[len];
                for (state.index = 0; state.index < len; state.index += 1) {
                    byteBuf[state.index] = outChars[(len - state.index) - 1];
                }
                outChars = byteBuf;
            }

            if (shift > 0) {
                for (state.index = 0; state.index < len; state.index += 1) {
                    // Subtracts params[2], the same value as shift, from each character; a shift
                    // of 3 turns 'd' into 'a'.
                    outChars[state.index] = (char) (outChars[state.index] - params[2]);
                }
            }

            dest[0] = new String(outChars);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Produces count * 3 + 1 bytes. The first byte is 122 - start, and each following byte
     * subtracts the next table entry, reading from index * 4 + 4 onward. A null table lowers the
     * start by the last index and skips one entry. The bytes become chars with a zero high byte,
     * that is byte & 0xff.
     */
    private static String decodeName(byte start, byte index, short count) {
        int value = 122 - start;
        byte[] table = NAME_BYTES;
        int position = index * 4 + 4;
        int size = count * 3 + 1;
        byte[] out = new byte[size];
        int last = size - 1;
        int i = 0;
        if (table == null) {
            value += -last;
            position++;
        }
        while (true) {
            out[i] = (byte) value;
            if (i == last) {
                return new String(out, 0);
            }
            value += -table[position];
            position++;
            i++;
        }
    }

    /**
     * The cast to an erased type parameter lets checked throwables leave without a throws clause;
     * the RuntimeException return type lets callers write "throw sneakyThrow(t)", though the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    static void initStringChars() {
        stringChars = new char[]{};
    }

    /**
     * onItemsChanged fires from setVisibilityMap; the click callbacks fire from views bound in
     * bindItem.
     */
    public interface OnEventActionListener {
        void onItemsChanged();

        void onItemClick(View view, EventRowInfo eventRowInfo);

        void onItemLongClick(View view, EventRowInfo eventRowInfo);
    }

    /**
     * Looks up its views once per inflation; findViewById returns null for an id missing from the
     * layout, and header holders only use titleView.
     */
    public static final class EventViewHolder extends RecyclerModelAdapter.ViewHolder<EventRowInfo> {
        public ImageView imageView;
        public View      overlay;
        public TextView  titleView;
        public TextView  datesView;
        public TextView  locationView;
        public TextView  usernameView;

        public EventViewHolder(View itemView) {
            super(itemView);
            imageView = (itemView.findViewById(com.prirero.sanofi17.R.id.eventIcon));
            overlay = (itemView.findViewById(com.prirero.sanofi17.R.id.notInstalledOverlay));
            titleView = (itemView.findViewById(com.prirero.sanofi17.R.id.title));
            datesView = (itemView.findViewById(com.prirero.sanofi17.R.id.eventDates));
            locationView = (itemView.findViewById(com.prirero.sanofi17.R.id.eventLocation));
            usernameView = (itemView.findViewById(com.prirero.sanofi17.R.id.eventUsername));
        }
    }

    public static final class RowComparator implements Comparator<EventRowInfo> {
        @Override
        public final int compare(EventRowInfo lhs, EventRowInfo rhs) {
            return compareRows(lhs, rhs);
        }

        /**
         * Orders rows by their category's order, then puts headers first within a category, then
         * sorts the other rows by title. For example, a PAST row (1003) follows a CURRENT row
         * (1001) whatever its title. The method is static so insertSorted can use it without an
         * instance.
         */
        public static int compareRows(EventRowInfo lhs, EventRowInfo rhs) {
            int compare;
            int lhsOrder = lhs.resolveCategory(categoriesById, categoryRows).order;
            int rhsOrder = rhs.resolveCategory(categoriesById, categoryRows).order;
            if (lhsOrder == rhsOrder) {
                // case if both rows are in the same category
                // headers go first, then name sorted statuses
                if (lhs.type == EventRowInfo.Type.HEADER) {
                    return -1;
                } else if (rhs.type == EventRowInfo.Type.HEADER) {
                    return 1;
                } else {
                    compare = lhs.title.compareTo(rhs.title);
                }
            } else {
                // case when rows are in different categories, sorting by order defined for category
                int lhsId = lhs.resolveCategory(categoriesById, categoryRows).order;
                int rhsId = rhs.resolveCategory(categoriesById, categoryRows).order;
                if (lhsId < rhsId) {
                    compare = -1;
                } else if (lhsId == rhsId) {
                    compare = 0;
                } else {
                    compare = 1;
                }
            }
            return compare;
        }
    }
}
