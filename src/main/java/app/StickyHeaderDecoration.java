package app;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private HeaderAdapter adapter;
    private boolean initialized;
    public Map<Long, RecyclerView.ViewHolder> headerViews;

    public StickyHeaderDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
        headerViews = new HashMap<>();
        initialized = false;
    }

    /**
     * See {link RecyclerView.ItemDecoration.getItemOffsets(Rect, View, RecyclerView, State)}.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int headerHeight = 0;
        if (position != RecyclerView.NO_POSITION && hasHeader(position) && isHeader(position)) {
            View header = getHeaderViewHolder(parent, position).itemView;
            headerHeight = header.getHeight();
        }

        outRect.set(0, headerHeight, 0, 0);
    }

    /**
     * Check if the item with the specified position has a header and returns true or false accordingly.
     * This is delegated directly to the header-providing adapter.
     *
     * @param position The item's position.
     * @return True if a header should be displayed for the item, false otherwise.
     */
    private boolean hasHeader(int position) {
        return adapter.getHeaderId(position) != -1L;
    }

    /**
     * Check if the item with the specified position is the first one of its header and returns true or false
     * accordingly. It is only called for items that receive a header.
     *
     * @param position The item's position.
     * @return True if the item with the specified position is a header, false otherwise.
     */
    private boolean isHeader(int position) {
        return position == 0
                || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    /**
     * Return the ViewHolder provided from the header-adapter for the item with the specified position.
     * The view is created if no header has been stored for the items' id yet.
     *
     * @param parent The RecyclerView in which to look in.
     * @param position The item's position.
     * @return The header for the item with the specified position.
     */
    private RecyclerView.ViewHolder getHeaderViewHolder(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);

        if (headerViews.containsKey(headerId)) {
            return headerViews.get(headerId);
        } else {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            View header = holder.itemView;

            adapter.onBindHeaderViewHolder(holder, position);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(headerId, holder);

            return holder;
        }
    }

    /**
     * See {link RecyclerView.ItemDecoration.onDrawOver(Canvas, RecyclerView, State)}.
     */
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        long previousHeaderId = -1;

        final int count = parent.getChildCount();

        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);

            if (adapterPos != RecyclerView.NO_POSITION && hasHeader(adapterPos)) {
                long headerId = adapter.getHeaderId(adapterPos);

                if (headerId != previousHeaderId) {
                    previousHeaderId = headerId;
                    View header = getHeaderViewHolder(parent, adapterPos).itemView;

                    canvas.save();

                    final int left = child.getLeft();
                    final int top = (int) (child.getY()) - header.getHeight();

                    int headerTop = top;
                    if (layoutPos == 0) {
                        final int count1 = parent.getChildCount();
                        final long currentId = adapter.getHeaderId(adapterPos);
                        boolean pushedUp = false;
                        // find next view with header and compute the offscreen push if needed
                        for (int i = 1; i < count1; i++) {
                            int adapterPosHere = parent.getChildAdapterPosition(parent.getChildAt(i));
                            if (adapterPosHere != RecyclerView.NO_POSITION) {
                                long nextId = adapter.getHeaderId(adapterPosHere);
                                if (nextId != currentId) {
                                    final View next = parent.getChildAt(i);
                                    final int pushedTop = (int) (next.getY()) - (header.getHeight() + getHeaderViewHolder(parent, adapterPosHere).itemView.getHeight());
                                    if (pushedTop < 0) {
                                        headerTop = pushedTop;
                                        pushedUp = true;
                                    }
                                    break;
                                }
                            }
                        }

                        if (!pushedUp) {
                            headerTop = Math.max(0, headerTop);
                        }
                    }

                    canvas.translate(left, headerTop);
                    header.setTranslationX(left);
                    header.setTranslationY(headerTop);
                    header.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }
}
