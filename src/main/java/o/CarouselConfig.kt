/*
 * Data holder whose margin goes to the superclass and is returned by rumEventMapper.
 */
package o

data class CarouselConfig(
    val `margin`: RumEventMapper,
    val childWeight: Double,
) : LongTaskTrackingStrategy(margin) {
    override fun rumEventMapper(): RumEventMapper = margin
}
