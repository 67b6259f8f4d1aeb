package o

import androidx.compose.runtime.staticCompositionLocalOf
import common.ServiceLocator

/** The translations, as the composables read them. */
val LocalTrHelper = staticCompositionLocalOf { ServiceLocator.translationHelper() }
