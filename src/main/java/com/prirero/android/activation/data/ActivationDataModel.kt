package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import o.BrandingSettings

/**
 * The activation configuration (online or offline) and the activation through the public app.
 * The last configuration loaded is kept, so [canActivateWithPublicApp] can read it.
 */
class ActivationDataModel(private val dataSource: ActivationDataSource) {

    private var loadedInfo: ActivationInfo? = null

    /**
     * True when the loaded configuration asks for the universal-app mode or this build is the
     * universal (public) app; decided once, on first read.
     */
    val canActivateWithPublicApp: Lazy<Boolean> = lazy {
        loadedInfo?.universalAppMode == true || BrandingSettings.isUniversalApp()
    }

    fun loadActivationInfoOnline(): LiveData<NetworkResult<ActivationInfo>> =
        dataSource.loadActivationInfo(online = true).map(::remember)

    fun loadActivationInfoOffline(): LiveData<NetworkResult<ActivationInfo>> =
        dataSource.loadActivationInfo(online = false).map(::remember)

    fun activateViaPublicApp(): LiveData<NetworkResult<String>> = dataSource.activateViaPublicApp()

    fun activateViaThirdPartyLogin(endpoint: String, branding: String, values: Map<String, String>): LiveData<NetworkResult<TplInvitationResponse>> =
        dataSource.activateViaThirdPartyLogin(endpoint, branding, values)

    fun activateViaPublicLogin(endpoint: String, language: String, values: Map<String, String>): LiveData<NetworkResult<DsPublicLoginExtraResponse>> =
        dataSource.activateViaPublicLogin(endpoint, language, values)

    private fun remember(result: NetworkResult<ActivationInfo>): NetworkResult<ActivationInfo> {
        if (result is NetworkResult.Success) loadedInfo = result.data
        return result
    }
}
