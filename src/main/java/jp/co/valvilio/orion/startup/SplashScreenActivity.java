/*
 * Shows the splash layout and starts one Remote Config fetch-and-activate, handing its completion
 * to SplashCompleteListener.
 */
package jp.co.valvilio.orion.startup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.co.valvilio.orion.R;

import unnamed.SplashCompleteListener;

/**
 * The launcher: shows the splash while Remote Config is fetched and activated, then
 * SplashCompleteListener opens the home screen, whether the fetch succeeded or not.
 */
public class SplashScreenActivity extends AppCompatActivity {

    public static final int CLASS_INIT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Passing the activity scopes the listener to it: Play services removes the listener when
        // the activity stops, so it is not called on a stopped splash.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(this, new SplashCompleteListener(this));
    }
}
