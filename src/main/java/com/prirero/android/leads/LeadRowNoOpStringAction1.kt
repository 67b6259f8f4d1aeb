/*
 * Returns a lambda that accepts a string and does nothing with it.
 */
package com.prirero.android.leads

internal fun LeadRowNoOpStringAction1(): (String) -> Unit = {}
