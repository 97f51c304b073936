/*
 * Shares login outcome streams between the activity and its manager; the activity observes each
 * stream and reacts to it.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.valvilio.orion.utils.SingleLiveEvent

class IDSDKViewModel : ViewModel() {

    val userNotAuthenticated = SingleLiveEvent<Event<Boolean>>()
    val onLogOut = SingleLiveStateEvent<Boolean>()
    val onError = SingleLiveEvent<Event<ErrorType>>()
    val onUserCancelledError = SingleLiveEvent<Event<Boolean>>()
    val stateNewToken = SingleLiveStateEvent<String>()

    /**
     * The value carries nothing; assigning null only signals that a launch is wanted.
     */
    val stateLaunchRIdLogin = MutableLiveData<Void>()
}
