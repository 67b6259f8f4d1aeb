package app

import androidx.paging.PagingData
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/** What a filtered list shows: its rows page by page once loading has started, or that it is loading. */
data class FilteredListState(
    val isLoading: Boolean = false,
    val pagingData: PagingData<BaseRowInfo>? = null,
)
