/*
 * Drives the buttons of the face registration screen, chosen by mode. Every mode except 1 does
 * nothing while the view model state reports loading. Modes 0 and 2 share a storage permission
 * gate. Without the permission, they show a settings dialog if the STORAGE_PERMISSION_DENIED
 * preference is set, and request the permission otherwise. With it, mode 0 launches the camera and
 * mode 2 a gallery chooser. Mode 3 restarts at the drawer screen, and the default mode confirms
 * submission of the face image.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.startup.DialogClickHandler;
import jp.co.valvilio.orion.startup.FaceRegisterActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.PermissionUtils;

public final class FaceRegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final FaceRegisterActivity activity;

    public FaceRegisterClickListener(FaceRegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        FaceRegisterActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Camera Onclick listener
                if (!activity.viewModel.state.isLoading) {
                    if (!PermissionUtils.isStoragePermissionGranted(activity)) {
                        // The denied flag defaults to false, so a first tap requests the
                        // permission rather than sending the user to settings.
                        if (StartupSharedPreferences.getInstance().getPreferences(activity).getBoolean("STORAGE_PERMISSION_DENIED", false)) {
                            activity.showPermissionSettingsDialog();
                        } else
                            PermissionUtils.requestStoragePermission(activity);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Goes ahead only if some app can handle the capture intent; otherwise the
                        // tap does nothing.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            try {
                                // The new image file is assigned to activity.photoFile before the
                                // camera starts, and its content URI uses the package name plus
                                // the .fileprovider authority. If creating the file or URI throws,
                                // the catch ends the click without starting the camera.
                                Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", (activity.photoFile = activity.createImageFile()));
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                // Request code 0 marks the camera result, while the gallery path
                                // uses activity.selectFileRequestCode.
                                activity.startActivityForResult(intent, 0);
                            } catch (Exception localException) {

                            }
                        }
                    }
                }
                
                break;
            case 1:
                int i = FaceRegisterActivity.DEFAULT_VALUE;

                // Closes the screen without the loading check that guards the other modes.
                activity.finish();
                
                break;
            case 2:
                // Pick an image from the gallery
                if (!activity.viewModel.state.isLoading) {
                    if (!PermissionUtils.isStoragePermissionGranted(activity)) {
                        if (StartupSharedPreferences.getInstance().getPreferences(activity).getBoolean("STORAGE_PERMISSION_DENIED", false)) {
                            activity.showPermissionSettingsDialog();
                        } else
                            PermissionUtils.requestStoragePermission(activity);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), activity.selectFileRequestCode);
                    }
                }
                
                break;
            case 3:
                // Open the main screen as a new task
                if (!activity.viewModel.state.isLoading) {
                    Intent intent = new Intent(activity, DrawerActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the existing task, so the drawer screen
                    // starts as its only activity; finish() then ends this screen too.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
                
                break;
            default:         
                // Show the warning dialog before submitting
                if ((!activity.viewModel.state.isLoading) && ((activity.faceImage != null) && (!activity.isFinishing()))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.please_note_text);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.face_register_warning_msg);
                    // Submit is handled by DialogClickHandler in mode 1; Cancel has a null
                    // listener, so it only closes the dialog.
                    builder.setPositiveButton(R.string.submit, new DialogClickHandler(activity, 1));
                    builder.setNegativeButton(R.string.cancel, null);
                    AlertDialog dlg = builder.create();
                    dlg.show();
                }
                
                break;
        }
    }
}
