/*
 * Holds the number of leads scanned by the user and by others.
 */
package com.prirero.android.leads

data class LeadsCount(val mine: Int, val others: Int)
