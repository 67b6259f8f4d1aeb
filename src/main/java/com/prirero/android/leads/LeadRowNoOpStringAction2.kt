/*
 * Returns a string handler whose body is empty, so any id passed in is dropped.
 */
package com.prirero.android.leads

internal fun LeadRowNoOpStringAction2(): (String) -> Unit = {}
