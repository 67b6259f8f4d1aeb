package shared

import common.EventProperties

/**
 * Properties of LegalRequirementEvent: the class that showed the legal requirements.
 */
class LegalRequirementProperty : EventProperties() {
    var isFromClass: String? = null
}
