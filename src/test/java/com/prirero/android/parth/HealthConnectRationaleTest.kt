/*
 * Launches the permission activity with the rationale action Health Connect sends and checks that
 * the Compose text of the legal documents button is shown. It then clicks that button through the
 * semantics tree rather than with a touch. After the click, the test alternates short sleeps with
 * main looper idling for up to ten seconds until the activity finishes. Finally it checks the view
 * intent for the privacy policy that was started. findRoot walks the views to the Compose root,
 * and findClickable with hasText searches its semantics nodes.
 */
package com.prirero.android.parth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.prirero.android.StubServerRule
import com.prirero.android.composeTexts
import com.prirero.android.steps.HealthConnectPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Health Connect opens the permission rationale; it shows the legal documents button, and when
 * the server has no legal documents script the privacy policy opens and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectRationaleTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun rationaleShowsLegalDocsAndFallsBackToPrivacyPolicy() {
        // setClassName targets the activity explicitly by package and class, so Robolectric builds
        // it with this action.
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE")
            .setClassName("com.prirero.sanofi17", HealthConnectPermissionActivity::class.java.name)
        val activity = Robolectric.buildActivity(HealthConnectPermissionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        assertTrue(composeTexts(root).toString(), composeTexts(root).contains("Legal documents"))

        // The unmerged tree is searched, so the clickable node is found even when its text sits in
        // a child node rather than being merged into it.
        val button = findClickable(findRoot(root)!!.semanticsOwner.unmergedRootSemanticsNode, "Legal documents")!!
        // Invokes the node's OnClick action directly, the same lambda a tap would run.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 10_000
        // The fallback depends on the server's answer, so the wait alternates real sleeps with
        // main looper idling; at the ten-second deadline the loop stops and the assertion below
        // fails.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(activity.isFinishing)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://www.app-vendor.example/app-privacy-policy/"), opened.data)
    }

    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    /** The clickable node that holds [text] (itself or in a child). */
    private fun findClickable(node: SemanticsNode, text: String): SemanticsNode? {
        // A node matches only if it has a click action and the text is on it or on a descendant.
        // Otherwise its children are searched depth-first and the first match wins, so the
        // outermost clickable holder is returned.
        if (node.config.getOrNull(SemanticsActions.OnClick) != null && hasText(node, text)) return node
        return node.children.firstNotNullOfOrNull { findClickable(it, text) }
    }

    /**
     * The Text property is a list of annotated strings; a node matches if any of them equals the
     * text exactly, or if any child matches, recursively.
     */
    private fun hasText(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.children.any { hasText(it, text) }
}
