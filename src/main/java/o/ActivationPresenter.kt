/*
 * Drives the activation landing screen, filling the view with localized welcome text, branding and
 * footer labels, and switching between a progress bar and the main button as loading reports its
 * outcome. start() begins loading and also reads a stored boolean on an IO thread, posting it to
 * LiveData that shows or hides the scan icon. onClose routes a button press to a restart of
 * loading, to continuing a pending activation, or to opening the page list or the single page.
 * Companion functions rebuild the preference key and method names at run time, from tables and
 * from classes looked up through ReflectionCache.
 */
package o

import common.ServiceLocator



import common.PrireRoApplication

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import o.ReflectionCache as ClassResolver
import o.DecodeCursor as CharCursor
import shared.Logger as TraceLogger
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The primary constructor is private, so callers go through the one-argument constructor, which
 * supplies telemetry from ServiceLocator.
 */
class ActivationPresenter private constructor(
    private val view: ActivationContract.LandingView,
    telemetry: Telemetry
) : BaseActivationPresenter(view, telemetry), ActivationContract.Callbacks {
    class ActivationState {
        @JvmField var `value`: Int = 0
        @JvmField var factory: NavOptions? = null
        @JvmField var bundle: Bundle? = null

        private constructor()

        constructor(`value`: Int, factory: NavOptions?, bundle: Bundle?) {
            this.`value` = `value`
            this.factory = factory
            this.bundle = bundle
        }
        
        /**
         * Leaves factory and bundle null, so readers of those fields must handle null.
         */
        constructor(`value`: Int) : this(`value`, factory = null, bundle = null)
    }
    
    constructor(view: ActivationContract.LandingView) : this(view, ServiceLocator.telemetry())
    
    
    /**
     * The button is hidden and the progress bar shown before loading starts; only onSuccess,
     * onReady, onError and onEmpty bring the button back. The observer is tied to the view's
     * lifecycle owner, so the scan icon is updated only while that lifecycle is active.
     */
    override fun start() {
        view.hideButton()
        view.showProgressBar()
        startLoading()
        observeSavedFlag().observe(view.getLifecycleOwner()) { b ->
            applyScanIcon(this, b)
        }
    }
    override fun onViewReady() {
        applyFlagState(false)
        showWelcomeText()
        showBranding()
        showFooters()
        loadTitle()
    }
    
    private fun showWelcomeText() {
        view.displayTitleText(localized("activation.welcome_screen.welcome_title"))
        view.displayDescriptionText(localized("activation.welcome_screen.welcome_text"))
        view.displayButtonText(localized("activation.welcome_screen.welcome_button_title"))
    }
    /**
     * Passes true to applyFlagState, where onViewReady passed false.
     */
    override fun onSuccess() {
        applyFlagState(true)
        // With the configuration loaded, the brand's legal documents are cached for reading offline.
        ServiceLocator.legalRequirementsManager().makeCachedLegalDocumentRequest(common.AppInfo.instance.brand(), javaClass.simpleName)
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }
    
    override fun onReady() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }
    
    /**
     * A null message shows no toast. This is the only outcome that shows the button disabled;
     * onSuccess, onReady and onEmpty enable it.
     */
    override fun onError(message: String?) {
        if (message != null) view.showToastMessage(message)
        view.hideProgressBar()
        view.showButton()
        view.disableButton()
    }
    
    override fun onEmpty() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
    }
    
    private fun showFooters() {
        // The title is read through a safe call, so localized may be handed null when the footer
        // has no title.
        view.setLeftFooterLabel(localized(BaseActivationPresenter.ActivationState.activationInfo().leftFooter?.title))
        view.setRightFooterLabel(localized(BaseActivationPresenter.ActivationState.activationInfo().rightFooter?.title))
        showFossLabel()
    }
    
    private fun showFossLabel() {
        // When showFoss is false, the label is hidden and the center footer text is not set.
        if (!BaseActivationPresenter.ActivationState.activationInfo().showFoss) {
            view.hideFossLibraryLabel()
            return
        }
        view.showFossLibraryLabel()
        view.setCenterFooterLabel(localized("foss.landing_button"))
    }
    
    private fun showBranding() {
        // Both conditions are always evaluated.
        if (BaseActivationPresenter.ActivationState.activationInfo().universalAppMode or BrandingSettings.isUniversalApp()) {
            BaseActivationPresenter.ActivationState.setUniversalAppMode(true)
            view.showUniversalAppImage()
            view.showUniversalAppLabel()
            view.setUniversalAppLabel(localized("rebranding.rebranding_labels.rebrand_button"))
        } else {
            BaseActivationPresenter.ActivationState.setUniversalAppMode(false)
            view.showDefaultAppImage()
            view.hideUniversalAppLabel()
        }
    }
    
    /**
     * Checks run in a fixed order: a required reload wins first, then the absence of a pending
     * activation decides between pages, and only otherwise is the pending activation continued.
     */
    override fun onClose() {
        if (isLoadingRequired()) {
            view.hideButton()
            view.showProgressBar()
            startLoading()
            return
        }
        if (!hasPendingActivation()) {
            // Several pages get a list, a single page is opened directly.
            if (BaseActivationPresenter.ActivationState.activationInfo().pages.size > 1) {
                view.showActivationListPageFragment()
                return
            }
            // With exactly one page, its type is opened at index 0; an empty page list makes
            // pages[0] throw.
            val type: String = BaseActivationPresenter.ActivationState.activationInfo().pages[0].type
            openPage(type, 0)
            return
        }
        // Same hide-button and show-progress sequence as start(), so the button cannot be pressed
        // twice while the activation continues.
        view.hideButton()
        view.showProgressBar()
        continueActivation()
    }
    
    override fun onPageSelected() {
        view.showActivationUniversalLoginFragment()
    }
    override fun onRightFooterClicked() {
        handleFooter(BaseActivationPresenter.ActivationState.activationInfo().rightFooter)
    }
    
    override fun onOpenSourceClicked() {
        view.showOpenSourceDialog()
    }
    
    override fun onLeftFooterClicked() {
        handleFooter(BaseActivationPresenter.ActivationState.activationInfo().leftFooter)
    }
    
    /**
     * Email footers open a mail intent and Url footers open a custom tab; any other type does
     * nothing. Only ActivityNotFoundException is caught, when no app can handle the intent, and
     * its message is logged through trace; other exceptions propagate.
     */
    private fun handleFooter(footer: ActivationInfo.Footer) {
        try {
            when (footer.type) {
                ActivationInfo.Footer.FooterType.Email -> view.createMailIntent(footer)
                ActivationInfo.Footer.FooterType.Url -> view.createCustomTabsIntent(footer)
                else -> {}
            }
        } catch (e: ActivityNotFoundException) {
            trace(e.message)
        }
    }
    
    /**
     * The base class handles the theme first; then the button is enabled and the universal-app
     * image background is themed.
     */
    override fun onThemeLoaded(delay: Int, currentItemName: Int) {
        super.onThemeLoaded(delay, currentItemName)
        view.enableButton()
        view.themeUniversalAppImageBackgroundColor()
    }
    
    /**
     * Returns the LiveData at once, with no value until the coroutine posts one. The preference
     * read runs on Dispatchers.IO, and postValue may be called from any thread. Each call creates
     * a new LiveData and launches a new coroutine.
     */
    private fun observeSavedFlag(): LiveData<Boolean> {
        val resultLiveData: MutableLiveData<Boolean> = MutableLiveData()
        ServiceLocator.scope.launch {
            val result = withContext<Boolean>(context = Dispatchers.IO) { readSavedFlag() }
            resultLiveData.postValue(result)
        }
        return resultLiveData
    }
    
    override fun onScanClicked() {
        view.showActivationWithScanFragment()
    }
    
    companion object {
        @JvmField
        val NAME_BYTES: ByteArray = byteArrayOf()

        /**
         * These flags, the table and keyMask are set together by initDecoder and read only by
         * decode.
         */
        private var useByteTable = false
        private var charTable: CharArray? = null
        private var useCharTable = false
        private var keyMask = 0

        /**
         * Runs when the companion is first loaded, so the tables are set before readSavedFlag can
         * call decode.
         */
        init {
            initDecoder()
        }

        @JvmStatic
        internal fun initDecoder() {
            useByteTable = true
            charTable = charArrayOf()
            useCharTable = true
            keyMask = 1365901406
        }

        private fun trace(key: String?) {
            TraceLogger.log(key)
        }

        @JvmStatic
        fun readSavedFlag(): Boolean {
            // Uses the default SharedPreferences of the application context.
            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.Companion.get() as Context)
            // The offset is computed at run time and added to each byte before it is used as a
            // table index in decode.
            val offset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 127
            val bytes = byteArrayOf()
            val out = arrayOfNulls<Any>(1)
            // Only the byte array is passed. Because initDecoder sets useByteTable to true, decode
            // takes the byte branch and writes the key string into out[0].
            decode(offset, null, bytes, null, out)
            // getBoolean returns false when no value is stored under the decoded key.
            return sharedPreferences.getBoolean((out[0] as String).intern(), false)
        }

        private fun applyScanIcon(presenter: ActivationPresenter, it: Boolean) {
            if (it) presenter.view.showScanIcon() else presenter.view.hideScanIcon()
        }

        // Decodes an obfuscated string and stores it in out[0].
        private fun decode(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            // The cursor carries the loop index and length; in the byte and char branches, a
            // reflective call advances it.
            val cursor = CharCursor()
            var table = charTable
            // When charTable is set, every char is mapped through a method found by reflection
            // into a new array; charTable itself is left unchanged.
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                var i = 0
                while (i < length) {
                    val c = table[i]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        val mapper = ClassResolver.resolve(
                            330 - TextUtils.lastIndexOf("", '0', 0, 0),
                            TextUtils.indexOf("", "", 0, 0) + 3,
                            Color.alpha(0).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        mapper.getMethod(methodName(zero.toShort(), one, (one - 1).toByte()), Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown to let callers see the original exception.
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                    i++
                }
                table = mapped
            }
            val mask = keyMask
            // The key subtracted from every output char comes from passing keyMask through another
            // reflectively resolved method.
            val key = try {
                val args = arrayOf<Any?>(mask)
                val mapper = ClassResolver.resolve(
                    AndroidCharacter.getMirror('0').code + 317,
                    2 - ExpandableListView.getPackedPositionChild(0L),
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                ) as Class<*>
                val zero: Byte = 0
                mapper.getMethod(methodName(zero.toShort(), zero, zero), Int::class.javaPrimitiveType)
                    .invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (useByteTable) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Input is read back to front: with three bytes, result[0] comes from bytes[2]
                    // and result[2] from bytes[0]. Each byte plus the offset indexes the table,
                    // and the key is subtracted from the char found there.
                    result[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - key).toChar()
                    // The cursor is advanced by the resolved method.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        (ClassResolver.resolve(
                            1151 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            23 - TextUtils.lastIndexOf("", '0', 0),
                            (47005 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            if (useCharTable) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Unlike the byte branch, the offset is subtracted from the char code before
                    // the table lookup.
                    result[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - key).toChar()
                    // The cursor is advanced by the resolved method.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        (ClassResolver.resolve(
                            1151 - Color.red(0),
                            24 - KeyEvent.getDeadChar(0, 0),
                            (47005 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }
            // The int branch runs only when both flags are false, and unlike the other branches it
            // advances the cursor directly.
            cursor.length = ints!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - key).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        // Builds a reflective method name from NAME_BYTES.
        private fun methodName(count: Short, start: Byte, skip: Byte): String {
            // The first byte is start*3+108, and each later byte adds the next NAME_BYTES entry,
            // starting after index 3 - skip*3.
            var index = 3 - skip * 3
            val source: ByteArray? = NAME_BYTES
            var value = start * 3 + 108
            // With count 0, as in both calls from decode, size is 1 and last is 0, so the loop
            // returns the single byte at once and never reads NAME_BYTES.
            val size = count * 3 + 1
            val name = ByteArray(size)
            val last = size - 1
            var position = 0
            // For a null source, the starting value is shifted by last.
            if (source == null) {
                value += last
            }
            while (true) {
                index++
                name[position] = value.toByte()
                if (position == last) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(name, Charsets.ISO_8859_1)
                }
                position++
                value += source!![index]
            }
        }
    }
}
