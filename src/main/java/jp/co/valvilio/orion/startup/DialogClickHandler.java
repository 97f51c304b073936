/*
 * Maps a numeric mode, fixed when the handler is made, to an action on FaceRegisterActivity, so
 * one listener class serves every button of the face registration dialogs.
 */
package jp.co.valvilio.orion.startup;

import android.content.DialogInterface;

/**
 * Buttons of the face registration dialogs: mode 1 registers the chosen photo, mode 2 opens the
 * app's settings, any other mode closes the dialog.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final FaceRegisterActivity activity;
    public final int mode;

    public DialogClickHandler(FaceRegisterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the mode decides the action; which button was pressed is ignored.
        switch (mode) {
            case 1:
                activity.registerFaceImage();
                break;
            case 2:
                activity.openAppSettings();
                break;
            default:
                // Only unknown modes dismiss the dialog here. Modes 1 and 2 leave it to the
                // activity call.
                dialog.dismiss();
                break;
        }
    }
}
