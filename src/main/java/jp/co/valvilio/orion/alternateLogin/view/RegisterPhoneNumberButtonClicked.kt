/*
 * Six LiveData observers, each holding RegisterPhoneNumberActivity and passing every emitted value
 * straight to one handler, with no filtering or state of their own. Classes 1, 2 and 3 carry, in
 * that order, an error message String, a Boolean flag and a ViewState. For sending, the ViewState
 * holds a SendSMSEntity; for verifying, a VerifySMSEntity.
 */
package jp.co.valvilio.orion.alternateLogin.view

import androidx.lifecycle.Observer
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity

/**
 * Observers RegisterPhoneNumberClickListener attaches for the send step: input error, number
 * accepted (the request starts), and the result.
 */
class RegisterPhoneNumberSmsButtonClicked1(private val activity: RegisterPhoneNumberActivity) : Observer<String> {
    /**
     * Runs on every emission, so each new error message reaches the activity.
     */
    override fun onChanged(value: String) = activity.onSendSmsError(value)
}

class RegisterPhoneNumberSmsButtonClicked2(private val activity: RegisterPhoneNumberActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.onSendSmsLoading(value)
}

/**
 * The ViewState is passed on unchanged; the activity decides how each state is shown.
 */
class RegisterPhoneNumberSmsButtonClicked3(private val activity: RegisterPhoneNumberActivity) : Observer<ViewState<SendSMSEntity>> {
    override fun onChanged(value: ViewState<SendSMSEntity>) = activity.onSendSmsState(value)
}

/**
 * The same three observers for the verify step.
 */
class RegisterPhoneNumberVerifySMSButtonClicked1(private val activity: RegisterPhoneNumberActivity) : Observer<String> {
    /**
     * Same forwarding as the send step, but to the verify handlers.
     */
    override fun onChanged(value: String) = activity.onVerifySmsError(value)
}

class RegisterPhoneNumberVerifySMSButtonClicked2(private val activity: RegisterPhoneNumberActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.onVerifySmsLoading(value)
}

/**
 * Each observer keeps a strong reference to the activity for as long as it stays attached.
 */
class RegisterPhoneNumberVerifySMSButtonClicked3(private val activity: RegisterPhoneNumberActivity) : Observer<ViewState<VerifySMSEntity>> {
    override fun onChanged(value: ViewState<VerifySMSEntity>) = activity.onVerifySmsState(value)
}
