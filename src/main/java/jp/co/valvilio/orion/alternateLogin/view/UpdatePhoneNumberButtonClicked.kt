/*
 * Six LiveData observers, each holding UpdatePhoneNumberActivity and passing every emitted value
 * straight to one handler, with no filtering or state of their own. Classes 1, 2 and 3 carry, in
 * that order, an error message String, a Boolean flag and a ViewState. Sending a new number yields
 * a ModifyPhoneNumberEntity, and verifying it a ModifyVerifySMSEntity.
 */
package jp.co.valvilio.orion.alternateLogin.view

import androidx.lifecycle.Observer
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity

/**
 * Observers UpdatePhoneNumberClickListener attaches for the send step: input error, number
 * accepted (the request starts), and the result.
 */
class UpdatePhoneNumberSmsButtonClicked1(private val activity: UpdatePhoneNumberActivity) : Observer<String> {
    /**
     * Runs on every emission, so each new error message reaches the activity.
     */
    override fun onChanged(value: String) = activity.onSendSmsError(value)
}

class UpdatePhoneNumberSmsButtonClicked2(private val activity: UpdatePhoneNumberActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.onSendSmsLoading(value)
}

/**
 * The ViewState is passed on unchanged; the activity decides how each state is shown.
 */
class UpdatePhoneNumberSmsButtonClicked3(private val activity: UpdatePhoneNumberActivity) : Observer<ViewState<ModifyPhoneNumberEntity>> {
    override fun onChanged(value: ViewState<ModifyPhoneNumberEntity>) = activity.onSendSmsState(value)
}

/**
 * The same three observers for the verify step.
 */
class UpdatePhoneNumberVerifySMSButtonClicked1(private val activity: UpdatePhoneNumberActivity) : Observer<String> {
    /**
     * Same forwarding as the send step, but to the verify handlers.
     */
    override fun onChanged(value: String) = activity.onVerifySmsError(value)
}

class UpdatePhoneNumberVerifySMSButtonClicked2(private val activity: UpdatePhoneNumberActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.onVerifySmsLoading(value)
}

/**
 * Each observer keeps a strong reference to the activity for as long as it stays attached.
 */
class UpdatePhoneNumberVerifySMSButtonClicked3(private val activity: UpdatePhoneNumberActivity) : Observer<ViewState<ModifyVerifySMSEntity>> {
    override fun onChanged(value: ViewState<ModifyVerifySMSEntity>) = activity.onVerifySmsState(value)
}
