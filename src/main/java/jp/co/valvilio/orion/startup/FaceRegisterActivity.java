/*
 * Shows a face photo shot or picked by the user and saves it in the background. onActivityResult
 * decodes the returned image into faceImage. registerFaceImage, guarded by the view model's
 * isLoading flag, hands that bitmap to a worker thread and posts the saved path back to
 * onFaceImageSaved on the main thread. The "update_photo" extra, read through isPhotoUpdate,
 * decides whether skipping is offered and where the screen goes after a save.
 */
package jp.co.valvilio.orion.startup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.ui.ProgressIndicator;

import unnamed.FaceRegisterClickListener;

/**
 * Registers the user's face photo, shown with the tickets at the venue: the photo is taken with
 * the camera or picked from the gallery, then kept as the user's profile picture. Opened after
 * the phone verification, or from the account screen with "update_photo".
 */
public class FaceRegisterActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Comes from ViewModelProvider, so the isLoading flag it holds survives a configuration change
     * of this activity, unlike the bitmap fields below.
     */
    public FaceRegisterViewModel viewModel;
    /**
     * Matched in onActivityResult for the gallery result; the camera result is matched by the
     * literal 0.
     */
    public final int selectFileRequestCode = 1;
    /**
     * Must point to the camera's output before its result arrives; while null, a camera result is
     * ignored.
     */
    public File photoFile;
    public Bitmap faceImage;
    public ImageView faceImageView;
    public ProgressIndicator progressIndicator;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_face_register);
        viewModel = new ViewModelProvider(this).get(FaceRegisterViewModel.class);
        faceImageView = findViewById(R.id.face_image);
        progressIndicator = new ProgressIndicator(this, findViewById(R.id.face_register_root));
        findViewById(R.id.camera_button).setOnClickListener(new FaceRegisterClickListener(this, 0));
        findViewById(R.id.close_button).setOnClickListener(new FaceRegisterClickListener(this, 1));
        findViewById(R.id.gallery_button).setOnClickListener(new FaceRegisterClickListener(this, 2));
        View skipButton = findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new FaceRegisterClickListener(this, 3));
        // An update from the account screen returns there instead of offering to skip.
        skipButton.setVisibility(isPhotoUpdate() ? View.GONE : View.VISIBLE);
        findViewById(R.id.submit_button).setOnClickListener(new FaceRegisterClickListener(this, 4));
    }

    public boolean isPhotoUpdate() {
        return getIntent().getBooleanExtra("update_photo", false);
    }

    /**
     * A camera photo goes to photoFile; the gallery's choice comes back as a content Uri.
     */
    public File createImageFile() throws IOException {
        // Can return null when shared storage is unavailable; createTempFile then falls back to
        // the system's default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("face_", ".jpg", storageDir);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // The camera photo is read back from its file; decodeFile returns null for an empty or
        // unreadable file.
        if (requestCode == 0 && photoFile != null) {
            bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        } else if (requestCode == selectFileRequestCode && data != null && data.getData() != null) {
            // Try-with-resources closes the stream even when decoding fails; a missing Uri target
            // raises FileNotFoundException, which is caught as IOException.
            try (InputStream stream = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Only a decoded bitmap replaces the current one, so a failed decode keeps the previous
        // photo.
        if (bitmap != null) {
            faceImage = bitmap;
            faceImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial is remembered, so the next tap points to the settings instead of asking again.
        if (requestCode == 222 && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Writes through the singleton's public editor field, the same field its own setters
            // reuse.
            StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
            instance.editor = StartupSharedPreferences.getPreferences(this).edit();
            instance.editor.putBoolean("STORAGE_PERMISSION_DENIED", true);
            instance.editor.apply();
        }
    }

    public void showPermissionSettingsDialog() {
        // Skips showing a dialog for an activity that is already closing.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.please_note_text);
        builder.setMessage(R.string.face_register_permission_msg);
        // Not cancelable, so only the two buttons close it; the null listener on Cancel just
        // dismisses it.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.face_register_settings, new DialogClickHandler(this, 2));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Saves the chosen photo as the user's picture off the main thread, then returns to the
     * account screen or goes on to the main screen.
     */
    public void registerFaceImage() {
        // Returns on a second tap while a save runs, and when no photo has been chosen yet.
        if (faceImage == null || viewModel.state.isLoading) {
            return;
        }
        viewModel.state.isLoading = true;
        progressIndicator.show();
        // Captured now so the worker saves the image chosen at tap time, even if a new pick
        // replaces faceImage meanwhile.
        final Bitmap image = faceImage;
        // Bound to the main looper so the result callback runs on the UI thread, where views may
        // be touched.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getToken falls back to a non-null default, so the concat below cannot throw.
                String token = StartupSharedPreferences.getInstance().getToken(FaceRegisterActivity.this);
                final String savedPath = saveBitmap(FaceRegisterActivity.this, FaceRegisterActivity.this,
                        image, token.concat("."));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFaceImageSaved(savedPath);
                    }
                });
            }
        }).start();
    }

    public void onFaceImageSaved(String savedPath) {
        // The busy state is cleared before either branch, so a failed save can be retried with the
        // same photo.
        viewModel.state.isLoading = false;
        progressIndicator.hide();
        // TextUtils.isEmpty treats both a null and an empty path as a failed save.
        if (TextUtils.isEmpty(savedPath)) {
            showAlertDialog(getString(R.string.event_gate), getString(R.string.face_register_failed));
            return;
        }
        // Goes to a separate preferences file from StartupSharedPreferences, whose own
        // USER_PHOTO_KEY entry gets the path on the next line as a string.
        SharedPreferences.Editor editor = getSharedPreferences("_ticketstar_preferences", MODE_PRIVATE).edit();
        editor.putBoolean("USER_PHOTO_KEY", false);
        editor.apply();
        StartupSharedPreferences.getInstance().setUserPhotoKey(this, savedPath);
        if (isPhotoUpdate()) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, DrawerActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen cannot
            // return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
