/*
 * Runs a login through the use case and publishes its progress as view states for the UI to
 * observe. The work is launched in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package jp.co.valvilio.orion.alternateLogin.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.interaction.login.LoginParam
import jp.co.valvilio.orion.interaction.login.LoginUseCase
import jp.co.valvilio.orion.interaction.login.LoginUseCaseImpl
import jp.co.valvilio.orion.model.Failure
import jp.co.valvilio.orion.model.Success
import jp.co.valvilio.orion.model.login.LoginEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(loginUseCase: LoginUseCaseImpl, savedStateHandle: SavedStateHandle) :
    ViewModel(), LifecycleObserver {

    private val loginUseCase: LoginUseCase = loginUseCase

    val viewState = MutableLiveData<ViewState<LoginEntity>>()

    fun doLogin(loginParam: LoginParam) {
        viewModelScope.launch {
            // This is set directly because viewModelScope launches on the main thread, so
            // observers see LOADING before the request starts.
            viewState.value = ViewState(ViewState.Status.LOADING, null, null)

            withContext(Dispatchers.IO) {

                // This runs on the IO dispatcher, so results must go out through postValue; a
                // result that is neither Success nor Failure posts nothing and leaves the state at
                // LOADING.
                val result = loginUseCase.login(loginParam)

                if (result is Success) {
                    viewState.postValue(ViewState.success(result.data as LoginEntity))
                }

                if (result is Failure) {
                    viewState.postValue(ViewState.error(result.errorResponse))
                }
            }
        }
    }
}
