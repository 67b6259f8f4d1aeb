package o

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally

/** How the selection controls (check boxes, delete action) come in when selection starts. */
val selectionEnterTransition: EnterTransition = expandHorizontally() + fadeIn()

/** How the selection controls go when selection ends. */
val selectionExitTransition: ExitTransition = shrinkHorizontally() + fadeOut()
