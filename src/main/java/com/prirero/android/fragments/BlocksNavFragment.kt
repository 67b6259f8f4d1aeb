/*
 * Shows a list of blocks loaded through the nav document's source loader, and sends the blocks'
 * gallery and camera requests through runtime permission prompts. onCreateView builds the
 * BlocksFragmentView and then either reuses the cached blocks or starts loadSources, which caches
 * each emitted list and passes it to setupView. Resume, pause and unregister are passed on to the
 * block creators of the view's child fragment. A media request stores the caller's callback, may
 * show an explanatory dialog, and then asks for permissions; the storage path opens the document
 * picker only when every permission is granted. The three launchers are registered as field
 * initializers, so they exist before the fragment is created.
 */
package com.prirero.android.fragments

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers
import app.PrePermissionDialog as PrePermissionPrompt
import o.DeviceUtils as SdkChecks
import o.PermissionUtils as PermissionsHelper
import shared.logError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import androidx.appcompat.app.AlertDialog.Builder as PlatformUtilKt
class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {

    /**
     * Each creator with a non-empty input key adds its value to "send_data" navigation params and
     * saves its bundle on state save.
     */
    var blockCreators: MutableList<BlockCreator<*, *, *>> = ArrayList()
    /**
     * Last loaded block list. It is kept while the view is recreated, so onCreateView skips a new
     * load when it is non-null.
     */
    var blocks: List<BlockInfo<*, *>>? = null

    /**
     * One-shot callback for the picked document. requestMediaFromGallery sets it and the picker
     * result clears it.
     */
    private var imageCallback: ((uri: Uri?) -> Unit)? = null
    /**
     * Fires on every full camera grant until it is replaced, because nothing clears it after use.
     */
    var cameraCallback: (() -> Unit)? = null

    /**
     * Written under URI_KEY on state save and read back in onCreate; it is an empty string when
     * nothing was restored.
     */
    private var pendingImageUri: String = ""

    // region Permission stuff
    private val storagePermissionRequest = registerForActivityResult(
        RequestMultiplePermissions(),
        StoragePermissionCallback(this)
    )
    /**
     * OpenDocument yields a null uri when the user cancels, and the callback receives that null as
     * well.
     */
    val pickMediaRequest = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        imageCallback?.invoke(uri)
        // Clearing the callback means a later picker result with no new request does nothing.
        imageCallback = null
    }
    private val cameraPermissionRequest = registerForActivityResult(
        RequestMultiplePermissions(),
        CameraPermissionCallback(this)
    )
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment restores the value; a fresh one keeps the empty default.
        if (savedInstanceState != null) {
            pendingImageUri = savedInstanceState.getString(URI_KEY, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mainView = inflateFragmentView(
            inflater,
            container,
            R.layout.fragment_blocks_nav
        )
        // The inflated root must be a ViewGroup, otherwise the cast throws.
        navView = BlocksFragmentView(this, navDoc, mainView as ViewGroup)
        if (blocks == null) {
            // The coroutine is tied to the view lifecycle, so a pending delay or load stops when
            // the view is destroyed.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                loadSources(savedInstanceState)
            }
        } else {
            setupView(blocks!!, savedInstanceState)
        }
        return navView!!.createView()
    }

    private suspend fun loadSources(savedInstanceState: Bundle?) {
        // Without a source loader nothing loads and the view stays without blocks.
        val sourceLoader = navDoc!!.sourceLoader ?: return

        // The delay applies only to the home screen, and only when the preload manager asks for
        // it.
        if (isHome && sourceLoader.delayedPreloadManager.shouldDelayLoad()) {
            delay(sourceLoader.configurationManager.getLoadDelayMillis())
        }

        // Flow errors are logged and end the flow rather than reaching the LiveData.
        val dataFlow = sourceLoader.load<List<BlockInfo<*, *>>>()?.catch { it.logError() }

        // Every emission replaces the cache and rebuilds the view, each time with the same
        // savedInstanceState.
        dataFlow?.asLiveData()?.observe(viewLifecycleOwner) { loadedBlocks ->
            blocks = loadedBlocks
            setupView(loadedBlocks, savedInstanceState)
        }
    }

    internal fun setupView(blocks: List<BlockInfo<*, *>>, savedInstanceState: Bundle?) {
        // The infos must be assigned before rebuildBlocks so the rebuild uses the new list.
        navView!!.blockInfos = blocks
        navView!!.rebuildBlocks()

        // Restore the state of the block creators from the saved bundle
        if (savedInstanceState != null) {
            // Restoring runs after the rebuild so that the child fragment's creators already
            // exist. These creators are not this fragment's blockCreators list.
            val childBlockCreators = navView!!.getFragment()?.blockCreators ?: emptyList()
            childBlockCreators.forEach { blockCreator -> blockCreator.restoreFromBundle(savedInstanceState) }
        }

        toolbar?.let {
            Themer.applyNavigationIcon(it)
        }
    }

    override fun addParamsToNavigationAction(actionKey: String?, params: Map<String, Any>?) {
        super.addParamsToNavigationAction(actionKey, params)

        // Example: a creator with key "email" puts its value into params["email"]. params must be
        // a non-null mutable map. Creators with a null or empty key are skipped, and a non-empty
        // key needs a non-null value.
        if ("send_data" == actionKey) {
            blockCreators
                .forEach {
                    val blockInputKey = it.blockInputKey
                    if (blockInputKey != null && !TextUtils.isEmpty(blockInputKey)) {
                        val inputValue = it.blockInputValue!!
                        (params as MutableMap<String, Any>)[blockInputKey] = inputValue
                    }
                }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Example: a creator with key "email" is saved under "blocks_nav_email". Creators that
        // share a key overwrite each other's bundle.
        outState.putString(URI_KEY, pendingImageUri)
        blockCreators.forEach {
            if (!TextUtils.isEmpty(it.blockInputKey)) {
                outState.run {
                    putBundle("blocks_nav_${it.blockInputKey}", it.bundleToRestore)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The view is released before the superclass tears down the view.
        navView?.release()
        super.onDestroyView()
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        // Unregisters the child fragment's creators after the superclass has unregistered itself.
        navView?.getFragment()?.blockCreators?.forEach { it.unregisterFromChanges() }
    }

    // region Reload trigger handling
    override fun getReloadTriggers(): ReloadTriggers = super.getReloadTriggers()

    override fun onReloadTriggered() {
        // The reload goes only through the source loader; this method does not rebuild the view.
        reloadBlockInfo()
    }
    // endregion

    override fun onResume() {
        super.onResume()
        // Requires a created view, since navView is force-unwrapped.
        navView!!.getFragment()?.blockCreators?.forEach { it.onBlockVisible() }
    }

    override fun onPause() {
        super.onPause()
        navView!!.getFragment()?.blockCreators?.forEach { it.onBlockHidden() }
    }

    private fun reloadBlockInfo() {
        navDoc!!.sourceLoader?.reload()
    }

    fun requestMediaFromGallery(callback: (uri: Uri?) -> Unit) {
        // The callback is stored before the dialog check, so it survives when the dialog's
        // Continue button launches the request later.
        imageCallback = callback
        // When the dialog is shown, Cancel leaves the callback set but never calls it.
        if (showStoragePrePermissionRequestDialog()) {
            return
        }
        val permissions = if (SdkChecks.isAtLeastTiramisu()) {
            PermissionsHelper.mediaPermissionList
        } else {
            PermissionsHelper.storagePermissionList
        }
        storagePermissionRequest.launch(permissions)
    }

    fun requestCameraPermission(callback: () -> Unit) {
        cameraCallback = callback
        if (showCameraPrePermissionRequestDialog()) {
            return
        }
        // WRITE_EXTERNAL_STORAGE is added only when isAtLeastQ is false;
        // showCameraPrePermissionRequestDialog must build the same list.
        val permissions = if (SdkChecks.isAtLeastQ()) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        cameraPermissionRequest.launch(permissions)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The launchers are unregistered only when the fragment itself is destroyed, not when its
        // view is.
        storagePermissionRequest.unregister()
        pickMediaRequest.unregister()
        cameraPermissionRequest.unregister()
    }

    /**
     * Returns true once the dialog is shown, so the caller skips its own launch.
     */
    private fun showCameraPrePermissionRequestDialog(): Boolean {
        val permissions = if (SdkChecks.isAtLeastQ()) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // The dialog appears only when the prompt is enabled and at least one listed permission is
        // missing.
        if (PrePermissionPrompt.isEnabled() && !PermissionsHelper.hasPermissions(*permissions)) {
            PlatformUtilKt(requireContext(), R.style.CustomDialogTheme)
                .setTitle(PrePermissionPrompt.Texts.Camera.title())
                .setPositiveButton(trHelper.translate("general.continue")) { _, _ ->
                    cameraPermissionRequest.launch(permissions)
                }
                .setNegativeButton(trHelper.translate("general.cancel"), null)
                .setMessage(PrePermissionPrompt.Texts.Camera.message())
                .create()
                .also { it.show() }
            return true
        }
        return false
    }

    private fun showStoragePrePermissionRequestDialog(): Boolean {
        val permissions = if (SdkChecks.isAtLeastTiramisu()) {
            PermissionsHelper.mediaPermissionList
        } else {
            PermissionsHelper.storagePermissionList
        }

        // Uses the same two conditions as the camera dialog, applied to the SDK-dependent media or
        // storage list.
        if (PrePermissionPrompt.isEnabled() && !PermissionsHelper.hasPermissions(*permissions)) {
            PlatformUtilKt(requireContext(), R.style.CustomDialogTheme)
                .setTitle(PrePermissionPrompt.Texts.Storage.title())
                .setPositiveButton(trHelper.translate("general.continue")) { _, _ ->
                    storagePermissionRequest.launch(permissions)
                }
                .setNegativeButton(trHelper.translate("general.cancel"), null)
                .setMessage(PrePermissionPrompt.Texts.Storage.message())
                .create()
                .also { it.show() }
            return true
        }
        return false
    }

    private class StoragePermissionCallback(
        private val fragment: BlocksNavFragment
    ) : ActivityResultCallback<Map<String, Boolean>> {
        override fun onActivityResult(result: Map<String, Boolean>) {
            // Any denial leaves imageCallback set and never called. An empty result map also
            // passes all { it }.
            if (result.values.all { it }) {
                fragment.pickMediaRequest.launch(arrayOf("image/*"))
            }
        }
    }

    private class CameraPermissionCallback(
        private val fragment: BlocksNavFragment
    ) : ActivityResultCallback<Map<String, Boolean>> {
        override fun onActivityResult(result: Map<String, Boolean>) {
            // Runs the current cameraCallback only when every requested permission is granted.
            if (result.values.all { it }) {
                fragment.cameraCallback?.invoke()
            }
        }
    }

    companion object {
        /**
         * Bundle key under which pendingImageUri is saved and restored.
         */
        private const val URI_KEY = "BlocksNavFragment.pendingUri"
        protected val TAG: String = "BlocksNavFragment"
    }
}
