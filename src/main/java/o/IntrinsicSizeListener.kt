/*
 * Declares one method that accepts a composable lambda as content.
 */
package o

import androidx.compose.runtime.Composable

interface IntrinsicSizeListener {
    fun setContent(content: @Composable () -> Unit)
}
