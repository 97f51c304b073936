package jp.co.valvilio.orion.alternateLogin.idsdk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.valvilio.orion.utils.SingleLiveEvent

class IDSDKViewModel : ViewModel() {

    /**
     * Exposed as read-only LiveData; posting needs a cast to the mutable type.
     */
    val userNotAuthenticated: LiveData<Event<Boolean>> = SingleLiveEvent<Event<Boolean>>()
    val onLogOut = SingleLiveStateEvent<Boolean>()
    val onError: LiveData<Event<ErrorType>> = SingleLiveEvent<Event<ErrorType>>()
    val onUserCancelledError: LiveData<Event<Boolean>> = SingleLiveEvent<Event<Boolean>>()
    val stateNewToken = SingleLiveStateEvent<String>()

    /**
     * Void is used only as a trigger; the value set is always null.
     */
    val stateLaunchRIdLogin = MutableLiveData<Void>()
}
