/*
 * Checks an email address through the injected use case and publishes each Boolean result as a
 * success view state. A caller invokes isValidEmailId and observes validEmailViewState for the
 * outcome.
 */
package jp.co.valvilio.orion.resale.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.interaction.resale.ResaleValidEmailUseCase
import jp.co.valvilio.orion.interaction.resale.ResaleValidEmailUseCaseImpl
import jp.co.valvilio.orion.utils.SingleLiveEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ResaleEditEmailViewModel(resaleValidEmailUseCase: ResaleValidEmailUseCaseImpl) :
    ViewModel(), LifecycleObserver {

    private val useCase: ResaleValidEmailUseCase = resaleValidEmailUseCase
    val validEmailViewState = SingleLiveEvent<ViewState<Boolean>>()

    fun isValidEmailId(email:String) {
        // Each emission becomes one posted event. Collection runs in viewModelScope, so it ends
        // when the view model is cleared, and each call starts its own collection.
        useCase.isValidEmail(email).onEach {
            validEmailViewState.postValue(ViewState.success(it))
        }.launchIn(viewModelScope)
    }
}
