/*
 * Factory that builds an AutoSaver from AnnotatedText; getDefault returns the shared
 * DefaultColorSchemeProviderFactory object.
 */
package o

interface ColorSchemeProviderFactory {
    fun create(annotatedText: AnnotatedText): AutoSaver

    companion object {
        private val Default = DefaultColorSchemeProviderFactory

        fun getDefault(): ColorSchemeProviderFactory {
            return Default
        }
    }
}
