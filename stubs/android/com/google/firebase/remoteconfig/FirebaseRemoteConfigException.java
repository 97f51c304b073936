package com.google.firebase.remoteconfig;

/**
 * Stand-in for com.google.firebase:firebase-config's exception (not served on Maven Central): the
 * failure a fetch task ends with; see FirebaseRemoteConfig.
 */
public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String detailMessage) {
        // Carries no error code; the real class also has getCode().
        super(detailMessage);
    }
}
