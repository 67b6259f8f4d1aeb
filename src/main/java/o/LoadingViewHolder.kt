/*
 * Inflates row_loading_state without attaching it to the parent, because RecyclerView adds rows
 * itself, and exposes the row's progress bar.
 */
package o

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.R
import com.prirero.android.databinding.RowLoadingStateBinding

/**
 * View holder for a loading progress bar row
 */
class LoadingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
                .inflate(R.layout.row_loading_state, parent, false)
) {
    /**
     * Looked up once when the holder is built, not on every bind.
     */
    val progressBar: ProgressBar = RowLoadingStateBinding.bind(itemView).progressBar
}
