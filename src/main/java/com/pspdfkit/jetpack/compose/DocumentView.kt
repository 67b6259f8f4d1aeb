package com.pspdfkit.jetpack.compose

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import com.pspdfkit.R
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shared.DocumentState
import shared.PageChangeListener

/**
 * Displays a PDF document for viewing or annotation. Loads the PDF with the default [PdfActivityConfiguration].
 * More customization can be done by using the overload with [DocumentState].
 *
 * @param uri The URI of the PDF document to display.
 * @param modifier The modifier for the view.
 */
@SuppressLint("FragmentLiveDataObserve")
@Composable
fun DocumentView(uri: Uri, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    val configuration = PdfActivityConfiguration.Builder(context).build()

    // This is a little complicated, but lets us go from Uri + Configuration to a document state using rememberSaveable.
    val viewState: DocumentState = rememberSaveable(
        uri,
        configuration,
        saver = DocumentState.Saver
    ) {
        DocumentState(uri, configuration)
    }

    DocumentView(viewState, modifier)
}

/**
 * Displays a PDF document for viewing or annotation. Loads the PDF with the document and configuration
 * hosted in [DocumentState].
 *
 * @param state The [DocumentState] hosting the document and configuration.
 * @param modifier The modifier for the view.
 */
@SuppressLint("FragmentLiveDataObserve")
@Composable
fun DocumentView(state: DocumentState, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The fragment is committed through this activity's supportFragmentManager, so any other
    // context throws NonFragmentActivityException.
    val activity = context as? FragmentActivity ?: throw NonFragmentActivityException()

    // Keyed on document and configuration only, so page changes reuse the same fragment and only a
    // new URI or configuration builds a new one.
    val fragment = remember(
        state.documentUri,
        state.configuration,
    ) {
        // Create the builder.
        PdfUiFragmentBuilder.fromUri(activity, state.documentUri)
            // Apply the configuration.
            .configuration(state.configuration)
            // Create the fragment.
            .build()
    }

    // Host the fragment in a container view and keep it on the page held by the state.
    AndroidView(
        factory = { viewContext ->
            FragmentContainerView(viewContext).apply {
                // Must match the container id passed to replace, or the transaction cannot find
                // where to place the fragment.
                id = R.id.pspdf__compose_fragment_container
            }
        },
        modifier = modifier,
        update = {
            val pageIndex = state.currentPage.value
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // Recompositions before the fragment reaches CREATED skip the page update.
                fragment.setPageIndex(pageIndex)
            }
        }
    )

    // Present this the first time we compose it.
    val scope = rememberCoroutineScope()
    // Keyed on the fragment, so a rebuilt fragment is committed again and replaces the old one in
    // the same container.
    LaunchedEffect(fragment) {
        activity.supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.pspdf__compose_fragment_container,
                fragment
            )
            commit()
        }

        // Once the PDF is ready, connect page indexes to the state.
        fragment.lifecycle.withStarted {
            // withStarted suspends until the fragment is at least STARTED, by which point the
            // inner PdfFragment is required to exist.
            val pdfFragment = fragment.requirePdfFragment()
            fragment.setPageIndex(state.currentPage.value)

            pdfFragment.addDocumentListener {
                scope.launch(Dispatchers.IO) {
                    // Page changes flow into the state, and the resulting recomposition feeds the
                    // index back to the fragment through update.
                    state.currentPage.value = it
                }
            }
        }
    }
    // Leaving composition removes the fragment, and the page listener of its PdfFragment goes with it.
    DisposableEffect(fragment) {
        onDispose {
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }
}

fun PdfFragment.addDocumentListener(onPageChanged: (Int) -> kotlin.Unit) {
    this.addDocumentListener(PageChangeListener(onPageChanged))
}
