/*
 * Checks and requests the storage-related runtime permission. On API level 33 and above it uses
 * READ_MEDIA_IMAGES, and below that it uses WRITE_EXTERNAL_STORAGE, so the check and the request
 * name the same permission on any one device.
 */
package jp.co.valvilio.orion.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Utility class for checking and requesting permission
 */

public class PermissionUtils {

    /**
     * The check runs against the application context and returns true only on PERMISSION_GRANTED,
     * so a denied permission gives false.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        int result;
        if (Build.VERSION.SDK_INT >= 33) {
            result = ContextCompat.checkSelfPermission(context.getApplicationContext(),
                    Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            result = ContextCompat.checkSelfPermission(context.getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // If permission is granted return true
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches pass request code 222, which returns in the activity's
     * onRequestPermissionsResult to match the reply to this request.
     */
    public static void requestStoragePermission(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES}, 222);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
        }
    }
}
