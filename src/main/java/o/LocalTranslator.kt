package o

import androidx.compose.runtime.staticCompositionLocalOf
import common.ServiceLocator

/** The translations a composable reads (`LocalTranslator.current.translate(key)`): the app's own by default. */
val LocalTranslator = staticCompositionLocalOf<TranslationSource> { ServiceLocator.translationHelper() }
