/*
 * Turns a VolleyError into a message for display, keeping the original error only for codes that
 * callers must act on. The constructor switches on the error's message string: expiry and SMS
 * codes keep both error and raw message, while offline, auth and server codes map to localized
 * strings. Any other text passes through unchanged. The two nested interfaces deliver a finished
 * manager to listeners.
 */
package jp.co.valvilio.orion.common;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import jp.co.valvilio.orion.R;

public class ErrorManager {
    
    public VolleyError error;
    public String errorMessage;

    public ErrorManager(Context context, VolleyError error) {
        // A null error or an empty message leaves both fields null.
        if(error != null) {
            if(!TextUtils.isEmpty(error.getMessage())) {
                switch (error.getMessage()) {
                    case "ApiExpireErr":
                    case "TokenExpireErr":
                    case "SmsStatusInvalidate":
                    case "7105":
                        // Only these four codes set error, so a non-null getError() means a
                        // session or SMS state that needs handling. The message is the raw code,
                        // for example "7105".
                        setError(error);
                        setErrorMessage(error.getMessage());
                        break;
                    case "OfflineErr":
                        // For "AuthErr", errorMessage becomes the authorization_error_message
                        // string and error stays null.
                        setErrorMessage(context.getString(R.string.error_no_internet));
                        break;
                    case "AuthErr":
                        setErrorMessage(context.getString(R.string.authorization_error_message));
                        break;
                    case "ServerErr":
                        setErrorMessage(context.getString(R.string.error_server));
                        break;
                    default:
                        setErrorMessage(error.getMessage());
                        break;
                }
            }
        }
    }

    public VolleyError getError() {
        return error;
    }

    public void setError(VolleyError error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public interface ErrorCallback {
        /**
         * actionStart is passed through to the callback as given. No use of it appears here.
         */
        void onError(ErrorManager manager, boolean actionStart);
    }

    public interface ErrorListener {
        void onErrorReceived(ErrorManager manager);
    }
}
