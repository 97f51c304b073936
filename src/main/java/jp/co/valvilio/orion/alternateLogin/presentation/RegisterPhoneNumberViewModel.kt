/*
 * Four flows share one pattern: sending a code and verifying it at registration, and sending and
 * verifying for a phone number change. Each call first validates its input on the viewModelScope
 * dispatcher, where the use case returns an error string. A non-empty string goes to that flow's
 * error event. Otherwise the flow fires its valid flag, runs the request on Dispatchers.IO and
 * posts Success or Failure as a ViewState. Each flow has its own set of SingleLiveEvents, so
 * observers of one flow never receive another flow's results.
 */
package jp.co.valvilio.orion.alternateLogin.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.interaction.modifyPhoneNumber.ModifyPhoneNumberParam
import jp.co.valvilio.orion.interaction.modifyPhoneNumber.ModifyPhoneNumberUseCaseImpl
import jp.co.valvilio.orion.interaction.modifyPhoneNumber.ModifyVerifySMSUseCaseImpl
import jp.co.valvilio.orion.interaction.sendSMS.SendSMSParam
import jp.co.valvilio.orion.interaction.sendSMS.SendSMSUseCaseImpl
import jp.co.valvilio.orion.interaction.verifySMS.VerifySMSParam
import jp.co.valvilio.orion.interaction.verifySMS.VerifySMSUseCaseImpl
import jp.co.valvilio.orion.model.Failure
import jp.co.valvilio.orion.model.Success
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity
import jp.co.valvilio.orion.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor takes the concrete use case classes, so this view model is tied to those
 * implementations rather than to interfaces.
 */
class RegisterPhoneNumberViewModel(
    private val sendSMSUseCase: SendSMSUseCaseImpl,
    private val verifySMSUseCase: VerifySMSUseCaseImpl,
    private val modifyPhoneNumberUseCase: ModifyPhoneNumberUseCaseImpl,
    private val modifyVerifySMSUseCase: ModifyVerifySMSUseCaseImpl
) : ViewModel(), LifecycleObserver {
    /**
     * Carries the server result of sendSms, and is emitted only after validation has passed.
     */
    val sendSMSViewState =
        SingleLiveEvent<ViewState<SendSMSEntity>>()
    val sendSMSErrorState = SingleLiveEvent<String>()
    /**
     * Set to true as soon as validation passes and before the request starts, so observers hear of
     * a valid number before the result arrives.
     */
    val sendSMSValidNumberState = SingleLiveEvent<Boolean>()

    val verifySMSErrorState = SingleLiveEvent<String>()
    val verifySMSValidNumberState = SingleLiveEvent<Boolean>()

    val updatePhoneNumberSendSMSErrorState = SingleLiveEvent<String>()
    val updatePhoneNumberSendSMSValidNumberState = SingleLiveEvent<Boolean>()

    val updatedVerifySMSErrorState = SingleLiveEvent<String>()
    val updatedVerifySMSValidNumberState = SingleLiveEvent<Boolean>()

    val verifySMSViewState =
        SingleLiveEvent<ViewState<VerifySMSEntity>>()

    val modifyPhoneNumberSendSMSViewState =
        SingleLiveEvent<ViewState<ModifyPhoneNumberEntity>>()
    val modifyPhoneNumberVerifySMSViewState =
        SingleLiveEvent<ViewState<ModifyVerifySMSEntity>>()

    /**
     * The tsCode and phoneNumber are used only for validation, while the request itself is built
     * from sendSMSParam alone.
     */
    fun sendSms(tsCode: String, phoneNumber: String, sendSMSParam: SendSMSParam, isSms: Boolean) {
        viewModelScope.launch {
            // The flag picks the delivery channel passed to validation: true gives "sms" and false
            // gives "call".
            val sms =  if (isSms) "sms" else "call"
            val validationError = sendSMSUseCase.validatePhoneNumber(tsCode, phoneNumber, sms)

            // An empty string means the input passed validation, and any other text is shown as
            // the error.
            if(validationError.isNotEmpty()){
                // Uses value rather than postValue because this code still runs on the
                // viewModelScope dispatcher, which is the main thread by default.
                sendSMSErrorState.value = validationError
                sendSMSErrorState.distinctUntilChanged()
            }
            else {
                sendSMSValidNumberState.value = true
                // The request runs on the IO pool, so results below must use postValue, since
                // setValue throws when called off the main thread.
                withContext(Dispatchers.IO) {
                    when (val response = sendSMSUseCase.sendSMS(sendSMSParam)) {
                        is Success ->   {
                            sendSMSViewState.postValue(ViewState.success(response.data))
                        }

                        is Failure -> {
                            sendSMSViewState.postValue(ViewState.error(response.errorResponse))
                        }
                    }
                }
            }

        }

    }

    /**
     * Unlike sendSms, this also passes the request param into validation, and the same param is
     * then sent by modifyPhoneNumber.
     */
    fun updateSendSms(
        xAppKey: String,
        phoneNumber: String,
        param: ModifyPhoneNumberParam,
        isSms: Boolean
    ) {
        viewModelScope.launch {
            val sms =  if (isSms) "sms" else "call"
            val validationError = modifyPhoneNumberUseCase.validatePhoneNumber(xAppKey, phoneNumber, sms, param)

            if(validationError.isNotEmpty()){
                updatePhoneNumberSendSMSErrorState.value = validationError
            }
            else {
                // This flag fires before the network call, so it signals valid input, not a
                // successful update.
                updatePhoneNumberSendSMSValidNumberState.value = true
                withContext(Dispatchers.IO) {
                    when (val response = modifyPhoneNumberUseCase.modifyPhoneNumber(param)) {
                        is Success ->   {
                            modifyPhoneNumberSendSMSViewState.postValue(ViewState.success(response.data))
                        }

                        is Failure -> {
                            modifyPhoneNumberSendSMSViewState.postValue(ViewState.error(response.errorResponse))
                        }
                    }
                }
            }

        }

    }

    /**
     * The OTP is checked together with tsCode and phoneNumber, and only verifySMSParam is sent to
     * the server.
     */
    fun verifySms(tsCode: String, phoneNumber: String,otp: String, verifySMSParam: VerifySMSParam) {
        viewModelScope.launch {
            val validationError = verifySMSUseCase.validateOtp(tsCode, phoneNumber, otp)

            if(validationError.isNotEmpty()){
                verifySMSErrorState.value = validationError
            }
            else {
                // Fires before the request, so observers learn that the OTP input is valid before
                // the server replies.
                verifySMSValidNumberState.value = true
                withContext(Dispatchers.IO) {
                    when (val response = verifySMSUseCase.verifySMS(verifySMSParam)) {
                        is Success ->   {
                            verifySMSViewState.postValue(ViewState.success(response.data))
                        }

                        is Failure -> {
                            verifySMSViewState.postValue(ViewState.error(response.errorResponse))
                        }
                    }
                }
            }

        }

    }

    /**
     * Takes a ModifyPhoneNumberParam, which is used both for OTP validation and as the body of the
     * verification request.
     */
    fun updateVerifySms(
        xAppKey: String,
        phoneNumber: String,
        otp: String,
        param: ModifyPhoneNumberParam
    ) {
        viewModelScope.launch {
            val validationError = modifyVerifySMSUseCase.validateOtp(xAppKey, phoneNumber, otp, param)

            if(validationError.isNotEmpty()){
                updatedVerifySMSErrorState.value = validationError
            }
            else {
                updatedVerifySMSValidNumberState.value = true
                withContext(Dispatchers.IO) {
                    // Success and Failure both go to the same ViewState event, so observers must
                    // check the state to tell them apart.
                    when (val response = modifyVerifySMSUseCase.verifySMS(param)) {
                        is Success ->   {
                            modifyPhoneNumberVerifySMSViewState.postValue(ViewState.success(response.data))
                        }

                        is Failure -> {
                            modifyPhoneNumberVerifySMSViewState.postValue(ViewState.error(response.errorResponse))
                        }
                    }
                }
            }

        }

    }

}
