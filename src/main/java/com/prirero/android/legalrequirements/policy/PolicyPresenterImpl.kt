/*
 * Drives a legal-document screen from three bundle strings: a title, inline HTML text and a base
 * URL. When the view is created it loads the page by URL while online. Offline it uses the inline
 * text or, if that is empty, cached HTML in the device language or US English. It shows the PDF
 * share icon only when a cached PDF link matches the device language. That link is kept in
 * cachedLegalPdfLink, so sharing works only after policyViewCreated has looked it up.
 */
package com.prirero.android.legalrequirements.policy

import common.ServiceLocator



import common.PrireRoApplication

import android.content.Context
import android.os.Bundle
import android.os.Environment
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import java.io.File
import java.util.Locale
import common.Connectivity
import o.LocaleUtils as LocaleHelper
import o.TranslationSource as Translator

class PolicyPresenterImpl(
        val view: PolicyContract.PolicyView,
        bundle: Bundle?,
        private val cachedStoreManager: CachedLegalDocumentsStoreManager = ServiceLocator.legalDocumentsStoreManager()
) : PolicyContract.PolicyPresenter {

    companion object {
        const val ALERT_DIALOG_TITLE_I18N_KEY = "general.legal_document_load_error.title"
        const val ALERT_DIALOG_MESSAGE_I18N_KEY = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY = "general.ok"
        const val PDF_FILE_EXT = ".pdf"

        const val TITLE_POLICY_ARG = "title_policy_arg"
        const val TEXT_POLICY_ARG = "text_policy_arg"
        const val BASE_URL_POLICY_ARG = "url_policy_arg"
    }

    private var title: String = ""
    private var text: String = ""
    private var baseUrl: String = ""
    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    /**
     * A null bundle leaves all three fields empty, and missing keys also give empty strings rather
     * than null.
     */
    init {
        if(bundle != null){
            title = bundle.getString(TITLE_POLICY_ARG, "")
            text = bundle.getString(TEXT_POLICY_ARG, "")
            baseUrl = bundle.getString(BASE_URL_POLICY_ARG, "")
        }
    }

    private val isDeviceOffline: Boolean
        get() = !Connectivity.isOnline()

    override fun policyViewCreated() {
        loadBaseUrl()
        view.showToolbarTitle(title)
        hideOrShowPdfSharingMenuItem()
    }

    fun loadBaseUrl(){
        // Online, the inline text is ignored and the page is always fetched by URL. Offline,
        // non-empty inline text is shown with baseUrl as its base.
        if(isDeviceOffline) {
            //if html text is empty, it is necessary to get cached html document and display the content of it
            if (text.isEmpty()) {
                openCachedLegalDocument(baseUrl)
            } else {
                view.loadUrlWithData(baseUrl, text)
            }
        }else{
            view.loadUrl(baseUrl)
        }
    }

    fun hideOrShowPdfSharingMenuItem(){
        val pdfArray: Array<CachedLegalPdfLink> = cachedStoreManager.getPdfLinks(getBrandingName())
        initCachedLegalPdfEventually(pdfArray)
        if(cachedLegalPdfLink != null){
            view.showPdfSharingIcon()
        }else{
            view.hidePdfSharingIcon()
        }
    }

    /**
     * Takes the first link whose language equals the device language exactly, with no English
     * fallback unlike the HTML path. It overwrites any earlier choice, with null when nothing
     * matches or the array is empty.
     */
    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>){
        //get users system language
        val systemLanguage: String = getSystemDefaultLanguage()

        //iterate through all cachedLegalPdfLinks to get href link with appropriate language
        cachedLegalPdfLink = cachedLegalPdfArray
                .firstOrNull {systemLanguage == it.language}
    }

    fun getBrandingName(): String{
        return PrireRoApplication.Companion.instance().brandingName()
    }

    /**
     * True means the URL was handled here, false leaves the load to the caller. Offline, every
     * URL, PDF or not, is served from the cache.
     */
    override fun onOverrideUrlLoading(url: String): Boolean {

        if(isDeviceOffline){
            openCachedLegalDocument(url)
            return true
        }else if(url.endsWith(".pdf")){
            view.loadUrlInCustomTabs(url)
            return true
        }
        return  false
    }

    fun openCachedLegalDocument(baseUrl: String?){
        // Only the second component of the cached document, its per-language entries, is used.
        // baseUrl must be non-null here.
        val (_, details) = cachedStoreManager.getHtmlDocument(baseUrl!!)
        val systemLanguage = getSystemDefaultLanguage()
        // When no cached entry exists in the device language or in English, the offline alert is
        // shown instead.
        if(details.any { it.language == systemLanguage || it.language == Locale.US.language }){
            // The any check above ensures at least one entry matches, so the lookup below cannot
            // run out of entries.
            val html: String = getHtmlContentDependingFromDeviceLanguage(systemLanguage, details)
            view.loadUrlWithData(baseUrl, html)
        }else{
            val translator: Translator? = ServiceLocator.translator()
            //show dialog that no cache is available
            view.showOfflineAlertDialog(translator!!.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                    translator.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                    translator.translate(ALERT_DIALOG_OK_I18N_KEY))
        }
    }

    /**
     * Prefers entries in selectedLanguage, else those in Locale.US's language, "en". For example,
     * device "de" with entries "en" and "fr" gives an empty "de" filter, so the first "en" entry's
     * HTML is returned. With neither language present first() throws.
     */
    fun getHtmlContentDependingFromDeviceLanguage(selectedLanguage: String, cachedLegalDocumentDataList: List<CachedLegalDocumentData>): String{

        var itm = cachedLegalDocumentDataList
                .filter { it.language == selectedLanguage }

        itm = if(itm.isEmpty()){
            //if no cached legal document with selected language exist, fall back to the language of Locale.US
            cachedLegalDocumentDataList.filter { it.language == Locale.US.language }
        }else{
            itm
        }

        return itm.first().htmlContent
    }

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    /**
     * Does nothing when no language-matching link was chosen or when the generated file name is
     * not present in the cache directory.
     */
    fun shareCachedPdfFile(){
        cachedLegalPdfLink?.let {
            val fileManager = ServiceLocator.legalRequirementsManager()
            val pdfName: String = fileManager.generatePdfName(it)
            val file = File(getCacheDir(), pdfName)
            if(file.exists()){
                view.sharePdfFile(file)
            }
        } ?: return
    }

    fun getCacheDir(): File {
        val context: Context = PrireRoApplication.Companion.instance().getApplicationContext()
        // Uses the external cache only while external storage is mounted, otherwise the internal
        // cache.
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            context.externalCacheDir!!
        } else {
            context.cacheDir
        }
    }

    fun getSystemDefaultLanguage(): String = LocaleHelper.systemDefaultLanguage()
}
