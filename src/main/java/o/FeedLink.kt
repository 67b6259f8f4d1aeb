package o

import com.prirero.android.models.AppScriptInfo

/**
 * A feed link: its text, start and optional action.
 */
data class FeedLink(
		@JvmField val text: String,
		@JvmField val start: Int,
		@JvmField val action: AppScriptInfo?
				)
