/*
 * Wraps the given text in a new AutoSaver whose contrastMode is whatever
 * RememberSaveable.getSaverInstance returns.
 */
package o

internal object DefaultColorSchemeProviderFactory : ColorSchemeProviderFactory {
    override fun create(annotatedText: AnnotatedText): AutoSaver {
        return AutoSaver(
            content = annotatedText,
            contrastMode = RememberSaveable.getSaverInstance()
        )
    }
}
