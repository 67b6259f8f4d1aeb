package common

import com.prirero.android.models.navdoc.NavDoc

/**
 * Something that shows a nav doc (a nav view model); navigation analytics (NavEvent) read the
 * doc from it.
 */
interface NavDocHolder {
    val navDoc: NavDoc
}
