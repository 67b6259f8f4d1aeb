/*
 * Holds two ready-made composable lambdas: one draws a full-width confirmation banner with an icon
 * and a translated label, and the other simply renders the agenda navigation content. Callers pass
 * these values wherever a content slot is expected.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AgendaNavContent
import o.LocalTranslator
/**
 * Because both lambdas are vals of a singleton object, each is created once, on first access, and
 * the same instance is returned on every read.
 */
internal object ComposableSingletonsAgendaNavFragment {
    /**
     * The ColumnScope receiver means this lambda can only be invoked inside a column-like parent.
     */
    val lambda1: @Composable   ColumnScope.() -> Unit = {
        // 28dp green strip holding a check icon and the translated "new content" label
        Row(
            modifier = Modifier.height(28.dp).background(Color(0xFF2DD268), RectangleShape).fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description gives accessibility services no label for the icon, so
            // only the neighbouring text is announced.
            androidx.compose.material.Icon(painterResource(com.prirero.sanofi17.R.drawable.check),null,tint = Color.White)
            // The label comes from whichever translator is provided above this point in the
            // composition. Zero start padding keeps the text against the icon.
            androidx.compose.material.Text(LocalTranslator.current.translate("agenda_nav.new_content"),androidx.compose.ui.Modifier.padding(start = 0.dp,top = 4.dp,end = 16.dp,bottom = 4.dp),color = Color.White,fontSize = 14.sp,fontWeight = FontWeight.Bold)
        }
    }
    
    /**
     * With no receiver, this lambda fits any plain composable slot.
     */
    val lambda2: @Composable   () -> Unit = {
        
        AgendaNavContent()
    }

}
