/*
 * Declares a Firebase instance ID service subclass that adds no behaviour of its own.
 */
package jp.co.valvilio.orion.gcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
    public FCMInstanceIDService() {
    }
}
