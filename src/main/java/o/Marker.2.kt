package o

/**
 * Has no members; it is only checked by type.
 */
interface Marker
