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

    /**
     * Maps the use case result to a name state; only full success carries the entered names back.
     */
    fun isValidName(firstName: String, lastName: String) {
        viewModelScope.launch {
            // Collects on the main dispatcher, so setting the value directly on the event is
            // allowed here.
            useCase.validateName(firstName, lastName).collect { value ->
                val name = when (value) {
                    ResaleNameValidationEnum.SUCCESS -> ResaleNameState(
                        true,
                        true,
                        isValidBoth = true,
                        firstName,
                        lastName
                    )

                    // The first two arguments flag the first and last name in turn; here only the
                    // last name passed.
                    ResaleNameValidationEnum.SUCCESS_LAST_NAME -> ResaleNameState(
                        false,
                        true,
                        isValidBoth = false
                    )

                    ResaleNameValidationEnum.SUCCESS_FIRST_NAME -> ResaleNameState(
                        true,
                        false,
                        isValidBoth = false
                    )

                    else -> ResaleNameState(
                        false,
                        false,
                        isValidBoth = false
                    )
                }
                validNameViewState.value = ViewState.success(name)
            }
        }
    }
}
