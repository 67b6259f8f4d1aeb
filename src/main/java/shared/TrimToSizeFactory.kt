/*
 * Builds TrimmedSpec instances from fixed settings and compares factories by those same settings.
 */
package shared

class TrimToSizeFactory<T>(
        private val sizeLimit: Int = 300,
        private val offset: Int = 0,
        private val hex: SafeBrowsingByteConversions = ByteConversionDefaults.standard()
) : SpecFactory<T> {

     /**
      * Both methods ignore count; every call returns a new TrimmedSpec.
      */
     override fun createSizedSpec(count: ValueConverter): SizedSpec = TrimmedSpec(sizeLimit, offset, hex)
    override fun createBoundedSpec(count: ValueConverter): BoundedSpec = TrimmedSpec(sizeLimit, offset, hex)

    override fun equals(other: Any?): Boolean =
            other is TrimToSizeFactory<*> && other.sizeLimit == sizeLimit && other.offset == offset && other.hex == hex

    /**
     * Hashes the same three fields equals compares, so equal factories hash alike.
     */
    override fun hashCode(): Int =
            ((0 * 31 + sizeLimit) * 31 + hex.hashCode()) * 31 + offset
}
