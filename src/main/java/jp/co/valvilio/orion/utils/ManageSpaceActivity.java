/*
 * Activity that closes itself as soon as it is created, before showing anything.
 */
package jp.co.valvilio.orion.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity which finishes immediately when opened.
 */
public class ManageSpaceActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
