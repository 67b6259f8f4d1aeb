package ui

import java.util.UUID

// A random id is generated on construction but not kept.
abstract class IdentifiableItem private constructor(id: String) {

    /**
     * The only constructor subclasses can call, so each instance draws a fresh UUID.
     */
    constructor() : this(UUID.randomUUID().toString())
}
