package com.prirero.android.attributions

import android.content.Context
import android.content.res.Resources

import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.utils.ObjectMapperFactory

import java.io.InputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.ServiceLocator
import o.Feature
import shared.logError as traceError

class OpenSourcePresenterImpl(val context: Context, val view: OpenSourceContract.OpenSourceView) : OpenSourceContract.OpenSourcePresenter {

    private lateinit var blackDuckLicenses: BlackDuckLicenses
    /**
     * True while a component's detail is on screen; backButtonClicked reads it to choose between
     * returning to the list and dismissing.
     */
    private var showingDetails = false

    init {
        loadFossLicenses(context)
    }

    /**
     * The asset is opened and parsed on the given dispatcher, IO by default, and populateAdapter
     * then runs back in ServiceLocator.scope's own context.
     */
    fun loadFossLicenses(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        ServiceLocator.scope.launch {
            val blackDuckLicenses: BlackDuckLicenses = withContext(dispatcher) {
                val inputStream: InputStream = getFossLibsLicensesInputStream(context.resources)
                parseResourceInputStreamToBlackDuckLicenses(inputStream)
            }
            populateAdapter(blackDuckLicenses)
        }
    }

    fun populateAdapter(blackDuckLicenses: BlackDuckLicenses) {
        this.blackDuckLicenses = blackDuckLicenses
        view.initAdapter(blackDuckLicenses.componentLicenses)
    }

    fun getFossLibsLicensesInputStream(resources: Resources): InputStream {
        return resources.assets.open(ASSETS_LICENSE_JSON)
    }

    /**
     * Any read or parse exception is logged and replaced by a default-constructed
     * BlackDuckLicenses, so the view is still initialized.
     */
    fun parseResourceInputStreamToBlackDuckLicenses(resourceInputStream: InputStream): BlackDuckLicenses {
        return try {
            ObjectMapperFactory.getObjectMapper().readValue(resourceInputStream, BlackDuckLicenses::class.java)
        } catch (ex: Exception) {
            logError(ex)
            BlackDuckLicenses()
        }
    }

    override fun viewReady() {
        view.displayToolbarTitle(
                findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N)
        )

        view.displayFossList()
    }

    override fun fossItemClicked(component: Component) {
        showingDetails = true

        view.hideFossList()
        view.displayFossDetail(assembleLicenseText(component))
        view.displayToolbarTitle(component.projectName)
    }

    fun assembleLicenseText(component: Component): String = StringBuilder()
            .append(getLicenseText(component))
            .append(LINES_BREAK_HTML)
            .append(getCopyrightText(component))
            .append(LINES_BREAK_HTML)
            .append(getNoticeText(component))
            .append(LINES_BREAK_HTML)
            .toString()

    /**
     * Takes the first license text whose component list contains this component; first() throws
     * NoSuchElementException if none does.
     */
    fun getLicenseText(component: Component): String {
        return blackDuckLicenses.licenseTexts.filter {
            component in it.components
        }.first().text
    }

    /**
     * Only the first entry whose project name matches is used, and its texts are appended with no
     * separator; no match yields an empty string.
     */
    fun getCopyrightText(component: Component): String {
        val stringBuilder = StringBuilder()
        blackDuckLicenses.componentCopyrightTexts.filter {
            it.componentProjectName == component.projectName
        }.apply {
            if (isNotEmpty()) this.first().copyrightTexts.forEach { text ->
                stringBuilder.append(text)
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Returns the notice of the first entry with a matching project name, or an empty string if
     * there is none.
     */
    fun getNoticeText(component: Component): String {
        blackDuckLicenses.componentNoticeTexts.filter {
            it.componentProjectName == component.projectName
        }.apply {
            if (isNotEmpty()) return first().noticeText
        }

        return ""
    }

    override fun closeButtonClicked() {
        view.dismissView()
    }

    /**
     * From the detail screen, this restores the list and the list title and clears the flag; from
     * the list, it dismisses the view.
     */
    override fun backButtonClicked() {
        if (showingDetails) {

            view.hideFossDetail()
            view.displayFossList()
            view.displayToolbarTitle(
                findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N)
            )

            showingDetails = false
        } else
            view.dismissView()
    }

    fun findBrandingTranslation(key: String, defaultKey: String): String {
        return Feature.translateOr(key, defaultKey)
    }

    fun logError(exception: Throwable) {
        traceError(exception)
    }

    /**
     * Setting the flag directly changes what the next back press does without changing what is
     * displayed.
     */
    fun setShowingDetails(showing: Boolean) {
        showingDetails = showing
    }

    companion object {
        const val ASSETS_LICENSE_JSON = "licenses.json"
        const val LINES_BREAK_HTML = ""
        const val TITLE_KEY_I18N = "foss.title"
    }

}
