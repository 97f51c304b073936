/*
 * Validates a last and first name through the injected use case and turns each result into a
 * ResaleNameState on validNameViewState. isValidName launches a coroutine in viewModelScope that
 * collects the use case's flow and maps every emitted enum value to per-field and overall success
 * flags for an observer.
 */
package jp.co.valvilio.orion.resale.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.interaction.resale.ResaleNameValidationEnum
import jp.co.valvilio.orion.interaction.resale.ResaleValidNameUseCase
import jp.co.valvilio.orion.interaction.resale.ResaleValidNameUseCaseImpl
import jp.co.valvilio.orion.resale.ResaleNameState
import jp.co.valvilio.orion.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class ResaleEditNameViewModel(resaleValidNameUseCase: ResaleValidNameUseCaseImpl) :
    ViewModel(), LifecycleObserver {

    private val useCase: ResaleValidNameUseCase = resaleValidNameUseCase
    val validNameViewState = SingleLiveEvent<ViewState<ResaleNameState>>()

    fun isValidName(lastName: String, firstName: String) {
        viewModelScope.launch {
            useCase.isValidName(lastName, firstName).collect { value ->
                val name = when (value) {
                    // Only full success copies the entered names into the state. The other
                    // branches omit them, so those fields take the constructor's defaults.
                    ResaleNameValidationEnum.SUCCESS -> ResaleNameState(
                        isSuccessFirstName = true,
                        isSuccessLastName = true,
                        isSuccess = true,
                        lastName = lastName,
                        firstName = firstName
                    )

                    // SUCCESS_LAST_NAME marks only the last name valid, so isSuccess stays false.
                    // SUCCESS_FIRST_NAME mirrors this, and any other value marks both fields
                    // invalid.
                    ResaleNameValidationEnum.SUCCESS_LAST_NAME -> ResaleNameState(
                        isSuccessFirstName = false,
                        isSuccessLastName = true,
                        isSuccess = false
                    )

                    ResaleNameValidationEnum.SUCCESS_FIRST_NAME -> ResaleNameState(
                        isSuccessFirstName = true,
                        isSuccessLastName = false,
                        isSuccess = false
                    )

                    else -> ResaleNameState(
                        isSuccessFirstName = false,
                        isSuccessLastName = false,
                        isSuccess = false
                    )
                }
                // Setting value directly works because collection runs in viewModelScope's
                // main-thread context.
                validNameViewState.value = ViewState.success(name)
            }
        }
    }
}
