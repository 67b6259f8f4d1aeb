/*
 * Draws the action row of a lead-deletion alert dialog: a cancel button followed by a delete
 * button, both aligned to the right. Each button passes its click straight to the matching
 * constructor callback. Labels come from StringResolver keys and are drawn bold in
 * AppColors.primary. Calling the instance as a composable function renders the row.
 */
package com.prirero.android.leads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import o.AppColors
import o.StringResolver

/**
 * Keeps the callbacks, the resolver and the colors as constructor state, so the composable invoke
 * takes no arguments.
 */
private class DeleteLeadAlertDialogContent(
    private val onCancel: () -> Unit,
    private val onDelete: () -> Unit,
    private val trHelper: StringResolver,
    private val localColors: AppColors
) {

    @Composable
    operator fun invoke() {
        // End arrangement pushes both buttons to the right edge, with 12.dp of end padding.
        // Declaration order puts cancel left of delete.
        Row(
            modifier = Modifier.fillMaxWidth().padding(end = 12.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // Cancel resolves the general.cancel key each time it composes, so the label follows
            // the resolver's current strings.
            TextButton(
                onClick = { onCancel() },
                modifier = Modifier.background(Color.Transparent),
                enabled = true,
                content = {
                    Text(
                        text = trHelper.string("general.cancel"),
                        fontSize = 14.sp,
                        color = localColors.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
            )
            // Delete uses the same color, size and weight as cancel, so only its label, position
            // and callback set it apart.
            TextButton(
                onClick = { onDelete() },
                modifier = Modifier.background(Color.Transparent),
                enabled = true,
                content = {
                    Text(
                        text = trHelper.string("general.delete"),
                        fontSize = 14.sp,
                        color = localColors.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
            )
        }
    }
}
