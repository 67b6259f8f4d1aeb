package o

/**
 * Provides the orientation of the device, vertical or horizontal.
 */
interface DeviceOrientationProvider : BaseProvider {

    fun isVertical(): Boolean

    /**
     * Gets the orientation of the device
     */
    fun getOrientation(): Orientation

    /**
     * Possible orientations of the device
     */
    class Orientation private constructor(private val description: String) {

        /**
         * Returns the name given at construction, e.g. "VERTICAL" for VERTICAL.
         */
        override fun toString(): String {
            return description
        }

        /**
         * Runnable that hands its measurer to LayoutMeasurer.recordMeasure
         */
        class OrientationRunnable(@JvmField var measurer: LayoutMeasurer?) : Runnable {

            /**
             * The no-argument form leaves measurer null, so run() passes null to recordMeasure.
             */
            private constructor() : this(null)

            override fun run() {
                LayoutMeasurer.recordMeasure(measurer)
            }
        }

        /**
         * The constructor is private, so these two are the only Orientation instances this code
         * creates.
         */
        companion object {
            @JvmField
            val VERTICAL = Orientation("VERTICAL")

            @JvmField
            val HORIZONTAL = Orientation("HORIZONTAL")
        }
    }

    /**
     * Possible postures of the device, flat or half opened
     */
    class PostureType private constructor(private val description: String) {

        override fun toString(): String {
            return description
        }

        class FoldPosition(@JvmField var location: Int) {

            /**
             * The no-argument form starts location at 0.
             */
            private constructor() : this(0)
        }

        companion object {
            @JvmField
            val FLAT = PostureType("FLAT")

            @JvmField
            val HALF_OPENED = PostureType("HALF_OPENED")
        }
    }
}
