/*
 * Shows a horizontal, scrollable row of day cells, one for each DayInfo, and colors each cell by
 * whether it is selected, whether it is enabled, and the current contrast appearance. setDays
 * stores the list and installs a horizontal LinearLayoutManager and a DayAdapter; every cell
 * shares one click listener built from this view and the list. The adapter reads the outer days
 * list and selectedPosition on each bind, so both take effect only when cells are bound again.
 * scrollToSelected does nothing until setDays has created the layout manager.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.agenda.DayInfo;
import com.prirero.sanofi17.R;

import java.util.List;

/**
 * View to display a day selector for multiday agendas
 */

public class NoOpAdvancedRumMonitor extends RecyclerView {

    /**
     * Created in setDays and null until then; scrollToSelected checks for null before using it.
     */
    private LinearLayoutManager layoutManager;

    // Listener for when a day is selected
    public interface DayPickedListener {
        void onDayPicked(int selectedPosition);
    }

    /**
     * Set through setListener; it is package-private, so code in the same package can read it
     * directly.
     */
    DayPickedListener listener;

    /**
     * The adapter reads this field, not a copy, in getItemCount and onBindViewHolder.
     */
    private List<DayInfo> days;

    /**
     * -1 means no selection: no position equals it, so with -1 no cell is drawn in the selected
     * colors.
     */
    public int selectedPosition = -1;

    public NoOpAdvancedRumMonitor(Context context) {
        super(context);
        configure(context);
    }

    public NoOpAdvancedRumMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public NoOpAdvancedRumMonitor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure(context);
    }

    /**
     * All three constructors share this, so however the view is created it gets a white background
     * and 100 ms change and move animations.
     */
    private void configure(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));

        getItemAnimator().setChangeDuration(100);
        getItemAnimator().setMoveDuration(100);
    }

    public void setListener(DayPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new layout manager and a new adapter, so cells start from fresh view
     * holders instead of updating the old adapter.
     */
    public void setDays(final List<DayInfo> days) {
        this.days = days;

        layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);

        setLayoutManager(layoutManager);
        // This one listener instance is attached to every cell the adapter inflates.
        setAdapter(new DayAdapter(new DayClickListener(this, days)));
    }

    public final class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

        private final ContrastModeHelper colorHelper;

        private OnClickListener clickListener;

        public DayAdapter(OnClickListener itemClickListener) {
            // The helper is fetched once for each adapter, but its appearance is read on every
            // bind.
            colorHelper = common.ServiceLocator.contrastModeHelper();
            clickListener = itemClickListener;
        }

        @Override
        public final DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View dayItem = LayoutInflater.from(parent.getContext())
                    .inflate(2131624363, parent, false);
            // The listener goes on the root of each cell; the end of onBindViewHolder decides
            // whether that root is clickable.
            dayItem.setOnClickListener(clickListener);

            return new DayViewHolder(dayItem);
        }

        @Override
        public final void onBindViewHolder(DayViewHolder holder, int position) {
            DayInfo day = days.get(position);

            // Set content description
            holder.itemView.setContentDescription(day.getAccessibilityText());

            // Texts
            holder.dayText.setText(String.valueOf(day.getDate()));
            holder.dayOfWeekText.setText(day.getDayOfWeek());

            final boolean enabled = day.isEnabled();
            // Selection is by position only. A selected day gets the selected colors even when it
            // is disabled, because the selected branch is tested first.
            final boolean selected = selectedPosition == position;

            // Theme
            int textColor = Color.BLACK;

            // Order of text colors: selected first, then disabled, then enabled in a non-default
            // appearance; an enabled, unselected day in the default appearance keeps black.
            if (selected) {
                // Selected state
                if (colorHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    // Contrast / custom mode
                    textColor = colorHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE);
                } else {
                    // Normal mode
                    textColor = ContextCompat.getColor(getContext(), 2131099794);
                }
            } else if (!enabled) {
                // Unselected disabled
                if (colorHelper.appearance == ContrastModeHelper.Appearance.Dark) {
                    // Dark mode
                    textColor = Color.parseColor("#6e6f71");
                } else {
                    textColor = ContextCompat.getColor(getContext(), 2131099796);
                }
            } else if (colorHelper.appearance != ContrastModeHelper.Appearance.Default) {
                // Unselected enabled, custom mode
                textColor = colorHelper.getColor(ContrastModeColor.Foreground1, Color.WHITE);
            }

            // Only the two TextViews get the text color; the selection view and the container get
            // a background color instead. Views missing from the layout come back null from
            // findViewById and are skipped.
            View[] items = {
                holder.dayText, holder.dayOfWeekText, holder.selectionView, holder.container
            };

            for (View item : items) {
                if (item == null) {
                    continue;
                }

                // Day
                if (item instanceof TextView) {
                    ((TextView) item).setTextColor(textColor);
                } else {
                    // Backgrounds depend only on selection and appearance, not on enabled, so a
                    // disabled, unselected cell has the same background as an enabled one.
                    if (selected) {
                        // Selected state
                        if (colorHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            // Contrast / custom mode
                            item.setBackgroundColor(colorHelper.getColor(ContrastModeColor.Background1, Color.BLACK));
                        } else {
                            // Normal mode
                            item.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099795));
                        }
                    } else {
                        // Normal unselected
                        if (colorHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            // Custom mode
                            item.setBackgroundColor(colorHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
                        } else {
                            // Normal mode
                            item.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
                        }
                    }
                }
            }

            // Set on every bind because holders are recycled: a cell reused from a disabled day
            // must become clickable again.
            holder.itemView.setClickable(day.isEnabled());
        }

        @Override
        public final int getItemCount() {
            // Zero while no list is set, so the adapter draws nothing.
            return days == null ? 0 : days.size();
        }

        public final class DayViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout container;
            private TextView dayText;
            private TextView dayOfWeekText;
            private View selectionView;

            public DayViewHolder(View itemView) {
                super(itemView);

                container = (RelativeLayout) itemView.findViewById(R.id.dayLayoutContainer);
                dayText = (TextView) itemView.findViewById(R.id.day);
                dayOfWeekText = (TextView) itemView.findViewById(R.id.dayOfWeek);
                selectionView = itemView.findViewById(R.id.selection);
            }
        }
    }

    /**
     * Scroll RecyclerView so that the selected position is centered
     */
    public final void scrollToSelected() {
        // Before setDays there is no layout manager, and the call does nothing.
        if (layoutManager != null) {
            int widthContainer = getMeasuredWidth();
            int itemWidth = getResources().getDimensionPixelSize(2131165284);
            // The offset puts the item's center at the view's center. Example: for a 1080 px view
            // and a 120 px item, the offset is 540 - 60 = 480. Before the first measure the width
            // is 0, so the offset becomes -60.
            layoutManager.scrollToPositionWithOffset(selectedPosition, widthContainer / 2 - itemWidth / 2);
        }
    }
}
