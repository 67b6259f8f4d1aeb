/*
 * Carries the NavDoc type to Jackson's convertValue in the scanner fragment.
 */
package com.prirero.android.modules.qrscanner

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.NavDoc

internal class NavDocTypeReference : TypeReference<NavDoc>()
