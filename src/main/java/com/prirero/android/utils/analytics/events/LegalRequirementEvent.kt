/*
 * Analytics event with a fixed name whose only property is a LegalRequirementProperty holding the
 * isFromClass string passed to the constructor.
 */
package com.prirero.android.utils.analytics.events

import shared.LegalRequirementProperty

class LegalRequirementEvent(isFromClass: String) : Event("legal_requirement_evt") {

    init {
        initProperty(isFromClass)
    }

    private fun initProperty(isFromClass: String) {
        val property = LegalRequirementProperty()
        property.isFromClass = isFromClass
        super.setProperty(property)
    }
}
