/*
 * Exposes a two-stage activation flow as LiveData: it reads activation info from the network when
 * Connectivity reports online and from an offline source otherwise, and on success asks the data
 * model to activate through the public app. The stages are chained with switchMap. Every branch
 * returns the same publicAppActivationState recorder, so observers of activationInfo see whichever
 * ActivationState each branch writes. A successful activation also stores the returned code in
 * activationCodeState, which activationCode exposes. Nothing starts until activationInfo's lazy
 * value is first read.
 */
package com.prirero.android.activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import com.prirero.android.models.result.NetworkResult
import o.ActivationModels
import common.Connectivity
import androidx.lifecycle.MutableLiveData as StateRecorder
import androidx.lifecycle.ViewModel as ViewModelBase
import shared.logError
import shared.logInfo

class ActivationViewModel : ViewModelBase() {

    private val activationDataModel = lazy { ActivationModels.activationDataModel }

    private val publicAppActivationState = lazy { StateRecorder<ActivationState>() }

    /**
     * Reading .value starts the chain once, and the online/offline choice is made at that moment;
     * a later change in connectivity is not picked up by this LiveData.
     */
    val activationInfo = lazy {
        loadActivationInfo(this)
    }

    private val activationCodeState = lazy { StateRecorder<String>() }

    /**
     * Reading .value here creates the recorder during construction, so this LiveData is the same
     * instance that codeStateOf writes to.
     */
    val activationCode: LiveData<String> = activationCodeState.value

    enum class ActivationState { ACTIVATE, ALREADY_ACTIVATED, FAILED }

    // Loads the activation info (online or offline) and, once it is there, tries to activate through the public app
    private fun ActivationViewModel.loadActivationInfo(viewModel: ActivationViewModel) =
        (if (Connectivity.isOnline()) {
            activationDataModel.value.loadActivationInfoOnline()
        } else {
            activationDataModel.value.loadActivationInfoOffline()
        }).switchMap {
            when (it) {
                is NetworkResult.Success -> {
                    when {
                        // When public-app activation is unavailable, the flow ends in FAILED
                        // without calling activateViaPublicApp.
                        canActivateWithPublicApp.value -> {
                            activateViaPublicApp(viewModel).switchMap { networkResult ->
                                when (networkResult) {
                                    is NetworkResult.Success -> {
                                        // The code is stored before the state turns ACTIVATE, so
                                        // an observer reacting to ACTIVATE can already read it
                                        // from activationCode.
                                        codeStateOf(viewModel).value = networkResult.data
                                        publicAppStateOf(viewModel).apply {
                                            value = ActivationState.ACTIVATE
                                        }
                                    }

                                    is NetworkResult.Error -> publicAppStateOf(viewModel).apply {
                                        // Errors set FAILED and log the exception, while Loading
                                        // branches leave the current state value untouched.
                                        value = ActivationState.FAILED
                                        networkResult.exception.logError()
                                    }

                                    is NetworkResult.Loading -> publicAppStateOf(viewModel).also {
                                        "loading activation code...".logInfo()
                                    }
                                }
                            }
                        }

                        else -> publicAppStateOf(viewModel).apply {
                            value = ActivationState.FAILED
                        }
                    }
                }

                is NetworkResult.Error -> publicAppStateOf(viewModel).apply {
                    // A failure while loading the info also ends in FAILED, so observers cannot
                    // tell it apart from a failed public-app activation.
                    value = ActivationState.FAILED
                    it.exception.logError()
                }

                is NetworkResult.Loading -> publicAppStateOf(viewModel).also {
                    "loading activation info...".logInfo()
                }
            }
        }

    private fun ActivationViewModel.activateViaPublicApp(viewModel: ActivationViewModel) =
        activationDataModel.value.activateViaPublicApp()

    private val ActivationViewModel.canActivateWithPublicApp
        get() = activationDataModel.value.canActivateWithPublicApp

    private fun ActivationViewModel.codeStateOf(viewModel: ActivationViewModel) =
        activationCodeState.value

    private fun ActivationViewModel.publicAppStateOf(viewModel: ActivationViewModel) =
        publicAppActivationState.value
}
