/*
 * Builds the activation, password and account data models, each on its network data source, and
 * exposes them as static getters for Java callers. Each model is built on first read of its getter
 * and shared after that.
 */
package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.activation.data.ActivationDataModel
import com.prirero.android.activation.data.ActivationNetworkDataSource
import com.prirero.android.activation.data.PasswordDataModel
import com.prirero.android.activation.data.PasswordNetworkDataSource

object ActivationModels {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * instance.
     */
    private val activationDataModelLazy by lazy { ActivationDataModel(ActivationNetworkDataSource()) }
    private val passwordDataModelLazy by lazy { PasswordDataModel(PasswordNetworkDataSource()) }
    private val accountDataModelLazy by lazy { AccountDataModel<AccountDataSource>(AccountNetworkDataSource()) }

    @JvmStatic
    val activationDataModel: ActivationDataModel get() = activationDataModelLazy
    @JvmStatic
    val passwordDataModel: PasswordDataModel<out PasswordNetworkDataSource> get() = passwordDataModelLazy
    @JvmStatic
    val accountDataModel: AccountDataModel<out AccountDataSource> get() = accountDataModelLazy
}
