/*
 * Gathers the strings a Compose screen displays, for test assertions. findRoot searches the view
 * tree depth first and stops at the first Compose root it finds. collectTexts then walks that
 * root's unmerged semantics tree and adds each node's texts before its children's.
 */
package com.prirero.android

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts a Compose screen under [view] shows, read from its semantics tree (no Compose test library here). */
fun composeTexts(view: View): List<String> {
    val texts = mutableListOf<String>()
    // Throws NullPointerException when no view under the given one is a Compose root.
    collectTexts(findRoot(view)!!.semanticsOwner.unmergedRootSemanticsNode, texts)
    return texts
}

private fun findRoot(view: View): RootForTest? = when (view) {
    is RootForTest -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
    else -> null
}

private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
    node.children.forEach { collectTexts(it, out) }
}
