/*
 * Abstract base whose instances each get an id from random UUID bits.
 */
package o

import java.util.UUID

abstract class ActiveActionScope private constructor(val id: Long) {
    constructor() : this(UUID.randomUUID().mostSignificantBits)
}
