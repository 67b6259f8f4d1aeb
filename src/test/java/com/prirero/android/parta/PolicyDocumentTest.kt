/*
 * Covers legal documents in three ways. The first test stores two documents on the stub server and
 * opens the event policy dialog with one requirement linked to the terms document. Following that
 * link loads the URL in the policy dialog's WebView while online. Once the landing page's cache
 * holds the privacy document, a link followed offline loads the cached English HTML instead. The
 * second test feeds a hand-built HTTP response to the manager to check that a document list
 * without an ETag header is still stored. The third caches a document only in French and checks,
 * through a proxy view, that the presenter shows the offline alert.
 */
package com.prirero.android.parta

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.waitFor
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.legalrequirements.policy.PolicyContract
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.legalrequirements.policy.PolicyPresenterImpl
import com.prirero.sanofi17.R
import common.AppInfo
import common.ServiceLocator
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LegalRequirementsEndpoints

/**
 * The landing page caches the brand's legal documents from the server; a requirement's document link
 * opens the document online, or the cached copy offline.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyDocumentTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun documentLinkOpensThePageOnlineAndTheCachedCopyOffline() {
        LegalRequirementsEndpoints.register(server.server)
        server.server.collection("login_conf")["en"] = """{"pages":[{"type":"standard_plus"}],"i18n":{}}"""
        val brand = AppInfo.instance.brand()
        // Documents are keyed by brand and name, and each holds HTML per language code.
        server.server.collection(LegalRequirementsEndpoints.DOCUMENTS)["$brand/terms"] = """{"en":"<p>Terms</p>"}"""
        // Two languages are stored so the offline step shows the copy is chosen by language, not
        // just because it is the only one.
        server.server.collection(LegalRequirementsEndpoints.DOCUMENTS)["$brand/privacy"] = """{"de":"<p>Datenschutz</p>","en":"<p>Privacy</p>"}"""
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val landing = host.childFragmentManager.primaryNavigationFragment as ActivationPageFragment
        // Built from the stub server's base URL so the WebView's last loaded URL can be compared
        // exactly.
        val termsUrl = server.url() + "/legal/documents/$brand/terms"
        val terms = LegalRequirement().apply { id = "terms"; text = "I accept"; linkLabel = "Terms"; link = termsUrl }
        landing.showEventPolicyDialog("EVT1", arrayListOf(terms))
        landing.childFragmentManager.executePendingTransactions()
        val eventDialog = landing.childFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog
        // In the requirement row the checkbox comes first and the link label second.
        val row = ((eventDialog.requireView() as android.view.ViewGroup).getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        val link = row.getChildAt(1) as TextView
        assertEquals("Terms", link.text.toString())

        link.performClick()
        // The policy dialog is added to the activity's own fragment manager, not the landing's
        // children, so that is the one flushed and searched.
        activity.supportFragmentManager.executePendingTransactions()
        val policy = activity.supportFragmentManager.findFragmentByTag(PrireRoPolicyCreator.POLICY_DIALOG_TAG) as PolicyDialog
        val webView = policy.requireView().findViewById<WebView>(R.id.webview)!!
        assertEquals("Terms", policy.requireView().findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertEquals(termsUrl, shadowOf(webView).lastLoadedUrl)

        // offline, a link in the page is served from the copy the landing page cached, in the device's language
        val privacyUrl = server.url() + "/legal/documents/$brand/privacy"
        // The landing page fills the cache in the background. Polling until the privacy entry has
        // details avoids a race with the offline check.
        waitFor { ServiceLocator.legalDocumentsStoreManager().getHtmlDocument(privacyUrl).details.isNotEmpty() }
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // True means the client took over the navigation instead of letting the WebView load the
        // URL itself.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, privacyUrl))
        shadowOf(Looper.getMainLooper()).idle()
        // The English copy is loaded, matching the device language in this run, and the German
        // copy is passed over.
        assertEquals("<p>Privacy</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun documentListAnsweredWithoutAnETagIsStored() {
        val url = server.url() + "/legal/documents/x/terms"
        // A minimal 200 response with no ETag header. The body maps the link URL to its HTML per
        // language and has an empty PDF list.
        val response = Response.Builder().request(Request.Builder().url(server.url()).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body("""{"list_of_links":{"$url":{"en":"<p>Terms</p>"}},"list_of_pdf":{}}""".toResponseBody()).build()
        // The store manager is passed in, so the parsed documents land in the same store that is
        // read back below.
        ServiceLocator.legalRequirementsManager().manageCachedLegalDocumentResponse(response, ServiceLocator.legalDocumentsStoreManager())
        // single() also asserts that exactly one language entry was stored for the URL.
        assertEquals("<p>Terms</p>", ServiceLocator.legalDocumentsStoreManager().getHtmlDocument(url).details.single().htmlContent)
    }

    @Test
    fun documentCachedOnlyInAnotherLanguageShowsTheOfflineAlert() {
        val url = server.url() + "/legal/documents/x/terms"
        // Only a French copy is cached while the run's language is English, so no matching version
        // exists.
        ServiceLocator.legalDocumentsStoreManager().storeHtmlDocument(
            CachedLegalDocumentLink(url, listOf(CachedLegalDocumentData("fr", "<p>Conditions</p>"))))
        var alerted = false
        // A dynamic proxy implements the view interface without a real screen. It returns null for
        // every call and only records whether showOfflineAlertDialog was called.
        val view = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PolicyContract.PolicyView::class.java)) { _, method, _ ->
            if (method.name == "showOfflineAlertDialog") alerted = true
            null
        } as PolicyContract.PolicyView
        // The presenter gets the proxy view and null as its second argument; the alert is observed
        // through the proxy.
        PolicyPresenterImpl(view, null).openCachedLegalDocument(url)
        assertTrue(alerted)
    }
}
