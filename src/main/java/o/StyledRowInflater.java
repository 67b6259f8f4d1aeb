package o;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.sanofi17.R;

/**
 * A row inflater whose rows are set up from the row style directives (getConfig): an image row
 * with an overlay over the image and a bordered frame around it.
 */
public class StyledRowInflater extends BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo> {

    /**
     * The row's style directives; a missing node when the nav has none.
     */
    public final JsonNode getConfig() {
        JsonNode styles = getStyles();
        return styles == null ? MissingNode.getInstance() : styles;
    }

    @Override
    public BaseRowInflater.ViewHolder createViewHolder(View row) {
        BaseRowInflater.ViewHolder holder = new BaseRowInflater.ViewHolder(row);
        holder.title = row.findViewById(R.id.title);
        holder.imageView = row.findViewById(R.id.image);
        holder.overlayView = row.findViewById(R.id.overlay);
        holder.borderedView = row.findViewById(R.id.border);
        return holder;
    }
}
