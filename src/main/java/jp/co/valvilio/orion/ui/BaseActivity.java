/*
 * Base activity that the app's screens extend to share profile photo handling, error and alert
 * dialogs, and the ticket receive badge and banner. Profile photos are fetched from a URL on an
 * AsyncTask, written as PNG into the app's files directory by saveBitmap, and the resulting path
 * is kept in StartupSharedPreferences. The dialog methods share two flags: activityResumed, which
 * the lifecycle callbacks keep in step, and dialogShowing, which allows only one dialog at a time.
 * The badge and banner both read the same stored JSON list of TicketReceiveInfo, and the banner
 * also prunes expired entries from it.
 */
package jp.co.valvilio.orion.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.dialog.ErrorDialogFragment;
import jp.co.valvilio.orion.network.NetworkService;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.TicketReceiveInfo;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import unnamed.ClickDispatcher;
import unnamed.ErrorDialogCallbackHandler;
import unnamed.StringHelpers;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Inner (non-static) task, so it holds the enclosing activity and can call saveBitmap with it.
     * It shows the progress bar, downloads and stores the image off the main thread, then hides
     * the bar and shows the stored file in imageView.
     */
    public class ProfileImageDownloadTask extends AsyncTask<Void, Void, String> {
        public final String fileName;
        public final Uri uri;
        public final Context context;
        public final ImageView imageView;
        public final ProgressBar progressBar;
        /**
         * Stays null unless both the decode and the save succeed; doInBackground returns it, so
         * onPostExecute then skips setting the image.
         */
        public String savedPath;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final String doInBackground(Void... voids) {

            try {

                URL url = new URL(uri.toString());
                InputStream myFileUrl = url.openStream();
                Bitmap profile = BitmapFactory.decodeStream(myFileUrl);
                myFileUrl.close();

                if (profile != null) {
                    // The bitmap is written under fileName in the app's files directory, and the
                    // absolute path comes back, or null if writing failed.
                    savedPath = saveBitmap(BaseActivity.this, context, profile, fileName);

                    // Preferences change only after a successful write, so a failed download
                    // leaves the previously stored photo path untouched.
                    if (!TextUtils.isEmpty(savedPath)) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("_ticketstar_preferences", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("USER_PHOTO_KEY", false);
                        editor.apply();
                        StartupSharedPreferences.getInstance().setUserPhotoKey(context, savedPath);
                    }
                }
            } catch (Exception e) {
            }

            return savedPath;
        }

        @Override
        public final void onPostExecute(String path) {
            super.onPostExecute(path);
            progressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(path)) {
                try {
                    // Re-reads the image from the saved file instead of reusing the downloaded
                    // bitmap; a null decode leaves the current image in place.
                    Bitmap myBitmap = BitmapFactory.decodeFile(path);
                    if (myBitmap != null) {
                        imageView.setImageBitmap(myBitmap);
                    }
                } catch (Exception exception) {
                }
            }
        }

        /**
         * The progress bar argument is a CustomProgressBar, which must be a ProgressBar subclass
         * because it is stored in the ProgressBar field.
         */
        public ProfileImageDownloadTask(String fileName, Uri uri, Context context, ImageView imageView, CustomProgressBar progressBar) {
            this.fileName = fileName;
            this.uri = uri;
            this.context = context;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }
    }

    /**
     * Downloads the image at uri and saves it under fileName with no UI. The photo path is stored
     * on the main thread in onPostExecute, and only when a path came back.
     */
    public class ProfileImageSaveTask extends AsyncTask<Void, Void, String> {
        public final String fileName;
        public final Uri uri;
        public String savedPath;

        @Override
        public final String doInBackground(Void... voids) {
            try {
                URL url = new URL(uri.toString());
                InputStream myFileUrl = url.openStream();
                Bitmap profile = BitmapFactory.decodeStream(myFileUrl);
                myFileUrl.close();
                savedPath = saveBitmap(BaseActivity.this, BaseActivity.this, profile, fileName);
            } catch (Exception exception) {
                // The exception is only read and never reported, so a failed download just returns
                // a null savedPath.
                exception.getLocalizedMessage();
            }
            return savedPath;
        }

        @Override
        public final void onPostExecute(String path) {
            super.onPostExecute(path);
            if (!TextUtils.isEmpty(path)) {
                StartupSharedPreferences.getInstance().setUserPhotoKey(BaseActivity.this, path);
            }
        }

        public ProfileImageSaveTask(String fileName, Uri uri) {
            this.fileName = fileName;
            this.uri = uri;
        }
    }

    // Writes the bitmap as PNG into the app's files directory; returns its path, or null on failure.
    public static String saveBitmap(BaseActivity context, Context context_, Bitmap bitmap, String name) {
        // PNG is lossless, so the quality value of 100 has no effect on the output. The whole
        // image is buffered in memory before the file is opened.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        File file = new File(StringHelpers.appendTwoTexts(new StringBuilder()
                .append(context_.getFilesDir()
                        .getAbsolutePath()), File.separator,
                name));
        String savedPath = null;
        try {
            // createNewFile returns false for an existing file, and FileOutputStream then
            // truncates it, so an old file of the same name is overwritten.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
            savedPath = file.getAbsolutePath();
        } catch (Exception ex) {
        }
        return savedPath;
    }

    /**
     * Single-dialog gate: each show method returns at once while it is true and sets it before
     * building a dialog. The OK button in showAlertDialog clears it, and so does the "7105" branch
     * of the error methods.
     */
    public boolean dialogShowing = false;
    /**
     * True only between onResume and onPause/onStop, or as set through setIsActivityResumed. The
     * error and event gate dialogs are shown only while it is true.
     */
    public boolean activityResumed = false;
    /**
     * Callback code passed to ErrorDialogCallbackHandler by showErrorFromManager; the other
     * dialogs pass 1 and 2.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Kept by updateNotificationBadge so that onResume can refresh the badge with the same view.
     */
    public BottomNavigationView bottomNavigation;
    /**
     * Inflated once into the third bottom navigation item and reused later, so repeated updates
     * change its text instead of adding another badge.
     */
    public View notificationBadge = null;

    /**
     * When photoPath is set, deletes the file named by the stored photo key and downloads the new
     * photo into a file named after the login token plus a trailing dot. When photoPath is empty,
     * it only clears the stored photo key.
     */
    public final void loadProfileImage(Context context, String photoPath, ImageView imageView, ProgressBar progressBar) {
        String savedPath = context.getFilesDir()
                .toString();
        Uri uri = null;
        // Built before the empty check, but it is only used to delete the old file in the
        // non-empty branch.
        savedPath = savedPath + "/" + StartupSharedPreferences.getInstance().getUserPhotoKey(context);
        if (!TextUtils.isEmpty(photoPath)) {
            File file = new File(savedPath);
            uri = Uri.parse(photoPath);
            String token = StartupSharedPreferences.getInstance()
                    .getToken(context);
            String new_token = token.concat(".");
            if (file.exists()) {
                file.delete();
            }
            ProfileImageDownloadTask obj = new ProfileImageDownloadTask(new_token, uri, context, imageView, (CustomProgressBar) progressBar);
            obj.execute();
        } else {
            try {
                StartupSharedPreferences.getInstance().setUserPhotoKey(context, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Saves the photo under the last path segment of its URL. With an empty photoPath or no last
     * segment, nothing is deleted or downloaded.
     */
    public final void saveProfileImage(String photoPath) {
        Uri uri = null;
        if (!TextUtils.isEmpty(photoPath)) uri = Uri.parse(photoPath);
        String fileName = "";
        if (uri != null) {
            fileName = uri.getLastPathSegment();
        }
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(this.getFilesDir(), fileName);
            // Removes an older copy first, and saveBitmap then writes a fresh file with the same
            // name.
            if (file.exists()) {
                file.delete();
            }
            ProfileImageSaveTask obj = new ProfileImageSaveTask(fileName, uri);
            obj.execute();
        }
    }


    /**
     * Shows a dialog for an error code, but only while the activity is resumed and no dialog is
     * already up. Codes with their own handling go to AndroidUtils helpers or to string resources
     * under the event gate title; any other code is shown as text.
     */
    public final void showErrorDialog(String message, String errorCode) {

        if (!activityResumed) return;
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(this);
        // Callback code 2 sets these dialogs apart from showErrorFromManager (DEFAULT_CODE) and
        // showEventGateDialog (1).
        builder.callback = new ErrorDialogCallbackHandler(this, 2);
        builder.cancelable = false;
        switch (errorCode) {
            case "ApiExpireErr":
                // dialogShowing stays set in this branch and in the TokenExpireErr branch, because
                // the dialog is shown by AndroidUtils and not by the builder.
                AndroidUtils.showUpdateDialog(this, errorCode);
                break;
            case "AuthErr":
                builder.setMessage(R.string.authorization_error_message);
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
            case "TokenExpireErr":
                AndroidUtils.showMessageDialog(this, errorCode);
                break;
            case "OfflineErr":
                builder.setMessage(R.string.error_no_internet);
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
            case "ServerErr":
                builder.setMessage(R.string.error_server);
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
            case "7105":
                // Clears the gate at once, so this branch never holds back a later dialog.
                dialogShowing = false;
                AndroidUtils.showAlertOnce(this, errorCode);
                break;
            default:
                // In the fallback, the errorCode argument becomes the dialog body and the message
                // argument becomes its title.
                builder.message = errorCode;
                builder.title = message;
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
        }
    }

    /**
     * Same gating and code table as showErrorDialog, but it switches on the ErrorManager's
     * message. The logout, update, token and "7105" branches pass the message of the wrapped
     * error's cause, so that cause must be present for those codes.
     */
    public final void showErrorFromManager(ErrorManager error) {

        if (!activityResumed) return;
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(this);
        builder.callback = new ErrorDialogCallbackHandler(this, DEFAULT_CODE);
        builder.cancelable = false;
        switch (error.getErrorMessage()) {
            case "SmsStatusInvalidate":
                AndroidUtils.showLogoutDialog(this, error.getError().getCause().getMessage());
                break;
            case "ApiExpireErr":
                AndroidUtils.showUpdateDialog(this, error.getError().getCause().getMessage());
                break;
            case "AuthErr":
                builder.setMessage(R.string.authorization_error_message);
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
            case "TokenExpireErr":
                AndroidUtils.showMessageDialog(this, error.getError().getCause().getMessage());
                break;
            case "OfflineErr":
                builder.setMessage(R.string.error_no_internet);
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
            case "ServerErr":
                builder.setMessage(R.string.error_server);
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
            case "7105":
                dialogShowing = false;
                AndroidUtils.showAlertOnce(this, error.getError().getCause().getMessage());
                break;
            default:
                builder.message = error.getErrorMessage();
                // Unlike showErrorDialog, the fallback always uses the event gate title and shows
                // the error message as the body.
                builder.setTitleToEventGate();
                builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
                break;
        }
    }

    /**
     * Non-cancelable dialog under the event gate title, with the given text and callback code 1;
     * it follows the same resumed and single-dialog gates.
     */
    public final void showEventGateDialog(String message) {

        if (!activityResumed) return;
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(this);
        builder.cancelable = false;
        builder.title = getString(R.string.event_gate);
        builder.callback = new ErrorDialogCallbackHandler(this, 1);
        builder.message = message;
        builder.build().show(this.getSupportFragmentManager(), "ErrorDialog");
    }

    /**
     * Checks only dialogShowing and not activityResumed, so it can build a dialog even while the
     * activity is paused. Pressing OK dismisses it and reopens the gate.
     */
    public final void showAlertDialog(String title, String body) {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialogShowing = false;
            }
        });
        builder.create();
        builder.create().show();
    }

    /**
     * Does nothing for a logged-out user. Otherwise it remembers the view for onResume and sets
     * the badge text to the number of stored ticket receive entries; for example, a stored list of
     * 3 shows "3".
     */
    public final void updateNotificationBadge(BottomNavigationView bottomNavigationView) {
        if (!StartupSharedPreferences.getInstance().isUserLoggedIn(this)) {
            return;
        }
        bottomNavigation = bottomNavigationView;

        String ticketString = StartupSharedPreferences.getInstance().getTicketReceive(this);
        if (!TextUtils.isEmpty(ticketString)) {
            Type type = new TypeToken<List<TicketReceiveInfo>>() {
            }.getType();
            List<TicketReceiveInfo> ticketReceiveInfos = new Gson().fromJson(ticketString, type);

            // With no stored list, or an empty one, the method returns without touching the badge,
            // so an earlier count stays on screen.
            if (ticketReceiveInfos != null && !ticketReceiveInfos.isEmpty()) {
                int receiveSize = ticketReceiveInfos.size();
                BottomNavigationMenuView bottomNavigationMenuView =
                        (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
                BottomNavigationItemView
                        itemView_notif_disp = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
                if (notificationBadge == null) {
                    notificationBadge =
                            LayoutInflater.from(this).inflate(R.layout.bottom_notification_badge, itemView_notif_disp, true);
                }

                TextView notifications_badge = (TextView) notificationBadge.findViewById(R.id.notifications_badge);
                notifications_badge.setText(receiveSize + "");
            }
        }

    }

    /**
     * Online, the label shows only when hasResutedPaticipated is true and requestTicketList is 0.
     * Offline, it shows only when currentTime falls on today, whatever the other two arguments
     * are.
     */
    public static void updateVisibility(Context context, TextView responseText, boolean hasResutedPaticipated,
                                        int requestTicketList,
                                        long currentTime) {
        //check connectivity
        if (AndroidUtils.isNetworkAvailable(context)) {
            if (hasResutedPaticipated && (requestTicketList == 0)) {
                responseText.setVisibility(View.VISIBLE);
            } else {
                responseText.setVisibility(View.GONE);
            }

        } else {
            //if you are offline, show the label only if the given time is today.
            if (DateUtils.isToday(currentTime)) {
                responseText.setVisibility(View.VISIBLE);
            } else {
                responseText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops stored entries whose end date is before today, writes the pruned list back, and shows
     * the banner only while at least one entry remains. The click listener is attached in every
     * case, even when the banner is hidden.
     */
    public final void updateTicketBanner(LinearLayout layout, Context c) {
        if (!StartupSharedPreferences.getInstance().isUserLoggedIn(c)) {
            return;
        }
        String ticketString = StartupSharedPreferences.getInstance().getTicketReceive(this);
        List<TicketReceiveInfo> ticketReceiveInfos = null;
        if (!TextUtils.isEmpty(ticketString)) {
            Type type = new TypeToken<List<TicketReceiveInfo>>() {
            }.getType();

            ticketReceiveInfos = new Gson().fromJson(ticketString, type);
            if (ticketReceiveInfos != null && ticketReceiveInfos.size() > 0) {
                // Removals go to a copy so the loop can keep indexing the original list without
                // skipping elements.
                List<TicketReceiveInfo> updatedTicketReceiveInfos = new ArrayList<TicketReceiveInfo>(ticketReceiveInfos);
                for (int i = 0; i < ticketReceiveInfos.size(); i++) {
                    try {
                        TicketReceiveInfo ticketReceiveInfo = ticketReceiveInfos.get(i);
                        if (ticketReceiveInfo != null) {
                            if (!TextUtils.isEmpty(ticketReceiveInfo.getEndDate())) {
                                // An entry ending yesterday gives a day difference of 1 and is
                                // removed; one ending today gives 0 and stays. An entry with an
                                // empty or unparseable date is always kept.
                                if (isBeforeToday(ticketReceiveInfo.getEndDate())) {
                                    updatedTicketReceiveInfos.remove(ticketReceiveInfo);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                String updatedTicketInfoString = new Gson().toJson(updatedTicketReceiveInfos);
                // The pruned JSON replaces the stored list, so the badge count read later matches
                // what the banner uses.
                StartupSharedPreferences.getInstance().setTicketReceive(this, updatedTicketInfoString);
                ticketReceiveInfos = updatedTicketReceiveInfos;
            }
        }

        if (ticketReceiveInfos != null && !ticketReceiveInfos.isEmpty()) {
            layout.setVisibility(View.VISIBLE);

        } else {
            layout.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new ClickDispatcher(1, this, c));
    }

    /**
     * Compares calendar days, not instants: both dates are reduced to local midnight, and the
     * result is true only when the parsed date is at least one whole day before today. A string
     * that does not match yyyy-MM-dd returns false.
     */
    public static boolean isBeforeToday(String date) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date strDate = sdf.parse(date);
            DateTime d = new DateTime(strDate);
            DateTime n = new DateTime(new Date());
            LocalDate pastDate = d.toLocalDate();
            LocalDate todayDate = n.toLocalDate();

            if (Days.daysBetween(pastDate.toDateTimeAtStartOfDay(), todayDate.toDateTimeAtStartOfDay()).getDays() > 0)
                return true;

        } catch (ParseException e) {
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 2221 with RESULT_OK, the user is marked logged out and
        // AndroidUtils.logoutUser runs; other results are ignored.
        if (requestCode == 2221) {
            if (resultCode == RESULT_OK) {
                StartupSharedPreferences.getInstance().setUserLoggedIn(this, false);

                AndroidUtils.logoutUser(this);
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Value 1 is the framework constant for portrait, so every subclass is locked to portrait.
        setRequestedOrientation(1);

        Intent networkServiceIntent = new Intent(this, NetworkService.class);
        ConnectivityManager.NetworkCallback networkCallback = NetworkService.networkCallback;
        // Starts NetworkService work with job id 1000 each time any subclass is created.
        JobIntentService.enqueueWork(this, NetworkService.class, 1000, networkServiceIntent);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here stops the error and event gate dialogs from being shown while
        // paused.
        activityResumed = false;
        View focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            Object service = this.getSystemService("input_method");
            InputMethodManager inputMethodManager = (InputMethodManager) service;
            // Hides the soft keyboard before the activity leaves the foreground, and only when a
            // view has focus.
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        activityResumed = true;

        // Updates the badge count after returning from another screen, but only once
        // updateNotificationBadge has supplied the view.
        if (bottomNavigation != null) updateNotificationBadge(bottomNavigation);
    }

    @Override
    public final void onStop() {
        super.onStop();
        activityResumed = false;

    }

    /**
     * Lets callers set the resumed flag by hand, which turns the dialog gate on or off outside the
     * lifecycle callbacks.
     */
    public void setIsActivityResumed(boolean b) {
        activityResumed = b;
    }

}
