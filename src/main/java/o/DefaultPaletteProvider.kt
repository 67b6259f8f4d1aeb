/*
 * Supplies the default live stream palette on every invocation by returning
 * defaultLiveStreamColors().
 */
package o

object DefaultPaletteProvider : () -> LiveStreamColors {
    override fun invoke(): LiveStreamColors {
        return defaultLiveStreamColors()
    }
}
