package app

import com.prirero.android.activation.data.ActivationDataModel
import o.ActivationModels

/** The activation requests, as the public-login form reaches them ([ActivationModels.activationDataModel]). */
object ApiProvider {
    @JvmStatic
    fun api(): ActivationDataModel = ActivationModels.activationDataModel
}
