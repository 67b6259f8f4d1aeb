/*
 * Declares a repository contract that exposes resource timings as observable state, decides
 * whether a diagnostics key and value are accepted, and clears its data.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow

interface DiagnosticsRepository {
    fun resourceTimings(): StateFlow<List<`RumRawEvent$WaitForResourceTiming`>>
    fun accepts(key: DiagnosticsKey, value: Any?): Boolean
    fun clear()
}
