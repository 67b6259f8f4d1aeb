/*
 * Collects view-model classes with their initializer lambdas and turns them into one
 * ViewModelProvider.Factory through InitializerViewModelFactoryBuilder. The companion also
 * provides the app's top bar composable. Its colors and back label come from the theme and
 * translator once and are then remembered.
 */
package o

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.prirero.android.compose.LocalThemeColors
import kotlin.reflect.KClass
import androidx.lifecycle.ViewModelProvider as ModelProvider
import androidx.lifecycle.ViewModel as ComposeTracing
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

class TypedFactoryRegistry {
    /**
     * Pairs are kept in registration order. The link between each class and its lambda's return
     * type is lost once they are stored here.
     */
    private val factories = mutableListOf<kotlin.Pair<KClass<out ComposeTracing>, CreationExtras.() -> ComposeTracing>>()

    fun <T : ComposeTracing> register(kc: KClass<T>, function: CreationExtras.() -> T) {
        factories.add(kc to function)
    }

    fun toFactoryArray(): ModelProvider.Factory {
        val builder = InitializerViewModelFactoryBuilder()
        // The loop runs over a snapshot copy, so registering during the build does not change this
        // pass.
        for ((kc, function) in factories.toList()) {
            // addInitializer needs a class and a lambda of the same type. Each pair was made by
            // register with matching types, so the cast restores that match.
            @Suppress("UNCHECKED_CAST")
            builder.addInitializer(kc as KClass<ComposeTracing>, function)
        }
        return builder.build()
    }

    companion object {
        /**
         * The app's top bar. The container color, when given, overrides the remembered background
         * color and the title text color the content color; null falls back to the theme's toolbar
         * colors. No navigation icon is built when there is no click handler.
         */
        @JvmStatic
        @Composable
        fun PrireRoTopAppBar(
            title: String? = "",
            titleTextColor: Color? = null,
            containerColor: Color? = null,
            onNavigationClick: (() -> Unit)? = null,
            elevation: Dp = AppBarDefaults.TopAppBarElevation,
            actions: @Composable RowScope.() -> Unit = {}
        ) {
            val state = rememberToolbarState()
            val backgroundColor = containerColor ?: state.backgroundColor
            val foregroundColor = titleTextColor ?: state.contentColor
            val navigationIcon: (@Composable () -> Unit)? = onNavigationClick?.let { click ->
                {
                    IconButton(onClick = click) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = state.backLabel)
                    }
                }
            }
            TopAppBar(
                title = { Text(text = title ?: "") },
                navigationIcon = navigationIcon,
                actions = actions,
                backgroundColor = backgroundColor,
                contentColor = foregroundColor,
                elevation = elevation
            )
        }

        @Composable
        private fun rememberToolbarState(): ToolbarState {
            val translations = LocalTranslator.current
            val themeColors = LocalThemeColors.current
            // remember has no keys, so the colors and label are read once per composition slot.
            // Later theme or translation changes do not reach a bar already on screen.
            return remember {
                ToolbarState(themeColors.toolbar, themeColors.onToolbar, translations.translate("general.back"))
            }
        }
    }

    /**
     * Holds the three values computed once by rememberToolbarState.
     */
    private class ToolbarState(val backgroundColor: Color, val contentColor: Color, val backLabel: String)

}
