/*
 * Shows an alert with a title, a message and one OK button, and can tell a caller when OK is
 * pressed. A caller fills a Builder. Its build() copies the message, title and cancel flag into
 * the fragment's arguments bundle and gives any callback straight to the fragment's field.
 * onCreateDialog later reads the bundle back to build the AlertDialog, so the keys written in
 * build() must match the keys read there.
 */
package jp.co.valvilio.orion.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.orion.R;

/**
 * Error Dialog provides a generic error dialog with the given message and title
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Held only in this field and never in the arguments bundle; while it is null, pressing OK
     * just closes the dialog.
     */
    public ErrorDialogCallbackInterface callback;

    public static class Builder {

        /**
         * Used only to turn string resource ids into text, in setMessage(int) and
         * setTitleToEventGate().
         */
        public final Context context;
        public String message;
        public String title;
        public boolean cancelable;
        public ErrorDialogCallbackInterface callback;

        /**
         * Activity to which this Dialog is tagged with. Needed to set localized String.
         *
         * @param context Activity Context
         */
        public Builder(AppCompatActivity context) {
            this.context = context;
        }

        /**
         * Only the message, title and cancel flag go into the arguments. The callback is attached
         * directly, and only when it is non-null, so otherwise the fragment's field stays null.
         */
        public final ErrorDialogFragment build() {
            final ErrorDialogFragment fragment = new ErrorDialogFragment();
            final Bundle args = new Bundle();
            args.putString("message_id", message);
            args.putString("title_id", title);
            // This is false unless isCancelable() was called, so dialogs from build() cannot be
            // cancelled by default.
            args.putBoolean("cancelable", cancelable);
            fragment.setArguments(args);

            if (callback != null) {
                ErrorDialogFragment.attachCallback(fragment, callback);
            }
            return fragment;
        }

        /**
         * The resource id is turned into text right away, so the stored message is the text from
         * the builder's context at the time of this call.
         */
        public final void setMessage(int message) {
            this.message = context.getString(message);
        }

        public final void setTitleToEventGate() {
            this.title = context.getString(R.string.event_gate);
        }

        public final Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final Builder setMessageResId(int message) {
            setMessage(message);
            return this;
        }

        public final Builder setErrorDialogResultHandler(ErrorDialogCallbackInterface callback) {
            this.callback = callback;
            return this;
        }

        /** Lets the user close the dialog with back or an outside tap. */
        public final Builder isCancelable() {
            this.cancelable = true;
            return this;
        }
    }

    public static void attachCallback(ErrorDialogFragment dialog,
                                      ErrorDialogCallbackInterface callback) {
        dialog.setCallback(callback);
    }

    private void setCallback(ErrorDialogCallbackInterface callback) {
        this.callback = callback;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        String message = args.getString("message_id");
        String title = args.getString("title_id");
        // The fallback of true applies only when the key is absent; arguments made by build()
        // always hold it.
        boolean cancelable = args.getBoolean("cancelable", true);

        setCancelable(cancelable);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The dialog is cancelled first and the callback runs after, so onConfirm is
                // called once dismissal has already begun.
                dialog.cancel();
                if (callback != null) {
                    getTag();
                    callback.onConfirm();
                }
            }
        });
        return builder.create();
    }

    public interface ErrorDialogCallbackInterface {

        /**
         * Called when 'OK' clicked on the dialog.
         */
        void onConfirm();
    }
}
