package com.prirero.android.activation.data

import androidx.lifecycle.LiveData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult

/**
 * Where the activation configuration and the public-app activation come from; results arrive
 * through the returned LiveData (Loading first, then Success or Error).
 */
interface ActivationDataSource {

    /** The activation configuration: from the server when [online], else the bundled fallback. */
    fun loadActivationInfo(online: Boolean): LiveData<NetworkResult<ActivationInfo>>

    /** Asks the server for an activation code for this device; Success carries the code. */
    fun activateViaPublicApp(): LiveData<NetworkResult<String>>

    /**
     * Signs in at a third-party login [endpoint] with the page's form [values], for [branding];
     * Success carries the account and its invitations.
     */
    fun activateViaThirdPartyLogin(endpoint: String, branding: String, values: Map<String, String>): LiveData<NetworkResult<TplInvitationResponse>>

    /**
     * Signs a guest in at a public login [endpoint] with the page's form [values], in [language];
     * Success carries the URL to continue at (empty when the server e-mails the guest instead).
     */
    fun activateViaPublicLogin(endpoint: String, language: String, values: Map<String, String>): LiveData<NetworkResult<DsPublicLoginExtraResponse>>
}
