/*
 * Runs the app's main screen: a navigation drawer with a profile header and six rows, a bottom
 * navigation bar, and a content frame whose fragment selectSection swaps. onCreate builds the
 * views and picks the first section from intent extras. It then refreshes the profile through a
 * menu-count request, whose response fills the header and the notification badge. After that it
 * resumes any pending ticket flow: a saved resale receive is sent to the server, or the user input
 * screen opens for T-code entry or a revoke request. onStart runs a chain of storage and
 * notification permission requests; their results set popup flags and trigger
 * checkInStoredTickets, which replays check-ins saved in a local ticket info file, and
 * TicketCheckInResponseListener removes each confirmed entry from that file.
 */
package jp.co.valvilio.orion;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.help.view.HelpFragment;
import jp.co.valvilio.orion.home.view.BottomNavigationViewHelper;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.menu.MenuCountRequest;
import jp.co.valvilio.orion.menu.MenuCountResponseModel;
import jp.co.valvilio.orion.notification.view.ui.NotificationFragment;
import jp.co.valvilio.orion.performance.view.ui.PerformanceListFragment;
import jp.co.valvilio.orion.resale.ConfirmResaleFragment;
import jp.co.valvilio.orion.resale.ResaleStatusFragment;
import jp.co.valvilio.orion.settings.AccountInfoFragment;
import jp.co.valvilio.orion.settings.AccountSettingsFragment;
import jp.co.valvilio.orion.startup.DeviceTokenResponseModel;
import jp.co.valvilio.orion.startup.InvalidFields;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveResponseModel;
import jp.co.valvilio.orion.ticketreceive.UserInputActivity;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketBranchModel;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.ui.ProgressIndicator;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.FileUtils;
import jp.co.valvilio.orion.utils.PermissionUtils;
import jp.co.valvilio.orion.utils.TicketReceiveInfo;
import jp.co.valvilio.orion.volley.BaseRequest;
import jp.co.valvilio.orion.web.WebViewActivity;

import unnamed.DrawerClickListener;

/**
 * Serves as the Volley listener for its own menu-count request in refreshProfile, while the other
 * requests get inner listener classes, so each response is cast only by the handler that expects
 * its type.
 */
public class DrawerActivity extends BaseActivity implements Response.ErrorListener,
        Response.Listener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Drawer rows in display order; onResponse writes the notification badge into index 2, so the
     * order of the adds in onCreate must stay as it is.
     */
    public final ArrayList<DrawerModel> drawerItems = new ArrayList<>(4);
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public ActionBarDrawerToggle drawerToggle;
    public CharSequence title;
    public Toolbar toolbar;
    public BottomNavigationView bottomNavigation2;
    public DrawerItemCustomAdapter drawerAdapter;
    public FrameLayout contentFrame;
    public ProgressIndicator progressIndicator;
    /**
     * Saved under GCM_REG_KEY by DeviceTokenResponseListener, and only after a device-token
     * response reports both success and submit while this value is non-empty.
     */
    public String registrationToken;
    /**
     * One-shot flag from the resale_confirm extra: the first selectSection call shows the confirm
     * fragment instead of the requested section, then clears it.
     */
    public boolean resaleConfirm;
    public ImageView profilePicture;
    /**
     * Comes from the past extra and reaches PerformanceListFragment as its past argument; any
     * drawer tap resets it to false.
     */
    public boolean showPast;

    /**
     * Active only between onResume and onPause, so a registrationComplete broadcast sent while the
     * activity is not resumed is not seen here.
     */
    public final BroadcastReceiver registrationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("registrationComplete")) {
                intent.getAction();
                final String msg = intent.getStringExtra("token");
                // TextUtils.isEmpty treats a missing extra and an empty string alike, and either
                // one starts a fresh token request; a broadcast that carries a token leads to no
                // action here.
                if (TextUtils.isEmpty(msg)) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new DrawerListener(DrawerActivity.this));
                }
            }
        }
    };

    /**
     * Back does not pop fragments here: with the drawer open it finishes the activity, and with
     * the drawer closed it opens the drawer and reloads the profile header.
     */
    @Override
    public void onBackPressed() {
        boolean isDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);
        if (isDrawerOpen) {
            finish();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
            refreshProfile();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.drawer_parent);
        // Stays true from creation until onDestroy, including while this activity is paused or
        // stopped.
        EventGateApp.getInstance().setIsForeground(true);
        title = getTitle();
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        contentFrame = findViewById(R.id.content_frame);
        bottomNavigation2 = findViewById(R.id.bottom_navigation);
        progressIndicator = new ProgressIndicator(this, contentFrame);
        setupToolbar();
        resaleConfirm = getIntent().getBooleanExtra("resale_confirm", false);
        showPast  = getIntent().getBooleanExtra("past", false);

        // Positions: ticket 0, resale 1, notification 2, settings 3, help 4, and the logo row 5
        // with an empty label; onResponse depends on the notification row being at index 2.
        drawerItems.add(new DrawerModel(R.mipmap.menu_ticket, getString(R.string.my_ticket)));
        drawerItems.add(new DrawerModel(R.mipmap.resale_toggle_on, getString(R.string.resale_status)));
        drawerItems.add(new DrawerModel(R.mipmap.menu_notif, getString(R.string.notification)));
        drawerItems.add(new DrawerModel(R.mipmap.menu_settings, getString(R.string.account_setting)));
        drawerItems.add(new DrawerModel(R.mipmap.menu_help, getString(R.string.text_help)));
        drawerItems.add(new DrawerModel(R.drawable.r_pay_logo, ""));

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerAdapter = new DrawerItemCustomAdapter(this, drawerItems);
        // Inflated with attachToRoot false because the ListView attaches the header itself through
        // addHeaderView.
        View header = getLayoutInflater().inflate(R.layout.profile_layout, drawerList, false);
        header.findViewById(R.id.change_details).setOnClickListener(new DrawerClickListener(this, 1));

        // The header is added as not selectable and before setAdapter, and ListView counts it in
        // item positions, so the first drawer row reaches DrawerItemClickListener as position 1.
        drawerList.addHeaderView(header, null, false);
        drawerList.setAdapter(drawerAdapter);
        profilePicture = (ImageView) findViewById(R.id.profile_picture);

        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(drawerToggle);

        // The toggle must exist before onPostCreate and onOptionsItemSelected run, because both
        // call it directly.
        setupDrawerToggle();
        // The resale_navigate extra opens the resale status section, and any other launch opens
        // performance; either call shows the confirm fragment instead when resaleConfirm is set.
        if (getIntent().getBooleanExtra("resale_navigate", false)) {
            selectSection(CommonUtils.SectionMenu.RESALE_STATUS_SECTION.ordinal());
        } else {
            selectSection(CommonUtils.SectionMenu.PERFORMANCE_SECTION.ordinal());
        }
        refreshProfile();

        bottomNavigation2.setOnNavigationItemSelectedListener(new DrawerListener(this));
        BottomNavigationViewHelper.disableShiftMode(bottomNavigation2);
        // The menu view is the navigation view's first child; each item is set to show its label
        // and unchecked before the ticket item is selected.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation2.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            itemView.setChecked(false);
        }
        bottomNavigation2.clearAnimation();
        bottomNavigation2.setSelectedItemId(R.id.action_my_ticket);
        updateNotificationBadge(bottomNavigation2);

        boolean isTCodeEntry = getIntent().getBooleanExtra("tcode", false);
        String type = getIntent().getStringExtra("type");
        boolean revokeRequest = getIntent().getBooleanExtra("revoke_request", false);

        // A non-empty RESALE_TICKET_RECEIVE holds one JSON-encoded TicketReceiveInfo waiting to be
        // received, and it takes priority: while it is set, the T-code and revoke flows below are
        // skipped.
        String inputInfo = StartupSharedPreferences.getInstance().getPreferences(this)
                .getString("RESALE_TICKET_RECEIVE", "");
        if (!TextUtils.isEmpty(inputInfo)) {
            if (!TextUtils.isEmpty(inputInfo)) {
                Type type2 = new TicketReceiveInfoToken().getType();
                // Gson gives null for JSON null input, and in that case nothing is sent and the
                // stored key is left in place.
                TicketReceiveInfo info = new Gson().fromJson(inputInfo, type2);
                if (info != null) {
                    String t_code = info.getTCode();
                    String ticket_id = info.getTicketId();
                    // Offline, the pending receive is dropped rather than kept for later: the key
                    // is cleared right after the alert, so a later launch does not resend it.
                    if (!AndroidUtils.isNetworkAvailable(this)) {
                        showAlertDialog(getString(R.string.event_gate), getString(R.string.error_no_internet));
                        StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
                        instance.editor = StartupSharedPreferences.getPreferences(this).edit();
                        instance.editor.putString("RESALE_TICKET_RECEIVE", null);
                        instance.editor.apply();
                    } else {
                        // Both TicketReceiveResponseListener callbacks hide this indicator and
                        // clear the key, so the request is made once whatever its outcome.
                        progressIndicator.show();
                        TicketReceiveResponseListener responseListener = new TicketReceiveResponseListener();
                        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                        String appVersion = AndroidUtils.getAppVersionName(this);
                        String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(this);
                        apiManager.receiveTicket(responseListener, responseListener, environmentService, appVersion, ticket_id, t_code, xAppKey);
                    }
                }
            }
        } else {
            // With no pending receive, a tcode launch opens the input screen only if saved T-code
            // data exists: the JSON receive list when that string is non-empty, otherwise the
            // T_CODE_SET string set.
            String ticketModelList = StartupSharedPreferences.getInstance().getTicketReceiveList(this);

            if (isTCodeEntry) {
                if (!TextUtils.isEmpty(ticketModelList)) {
                    List<TicketReceiveInfo> infoList;
                    Type type2 = new TicketReceiveInfoListToken().getType();
                    // A stored "[]" decodes to an empty list and opens nothing, the same as having
                    // no list at all.
                    infoList = new Gson().fromJson(ticketModelList, type2);
                    if (infoList != null && !infoList.isEmpty()) {
                        openUserInput(type, isTCodeEntry, revokeRequest);
                    }
                } else {
                    Set<String> stringSet = StartupSharedPreferences.getInstance().getPreferences(this)
                            .getStringSet("T_CODE_SET", null);
                    if (stringSet != null && !stringSet.isEmpty()) {
                        openUserInput(type, isTCodeEntry, revokeRequest);
                    }
                }
            } else if (revokeRequest) {
                // A revoke request forwards the same three flags as openUserInput, plus the
                // ticket_id and performance_code extras that openUserInput cannot pass.
                String ticketId = getIntent().getStringExtra("ticket_id");
                String performanceCode = getIntent().getStringExtra("performance_code");
                Intent intent = new Intent();
                intent.putExtra("tcode", isTCodeEntry);
                intent.putExtra("type", type);
                intent.putExtra("revoke_request", revokeRequest);
                intent.setClass(this, UserInputActivity.class);
                intent.putExtra("ticket_id", ticketId);
                intent.putExtra("performance_code", performanceCode);
                startActivity(intent);
            }
        }
        // Runs on every creation regardless of the branches above, and a DrawerListener bound to
        // this activity handles the token task's completion.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new DrawerListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventGateApp.getInstance().setIsForeground(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle consumes the navigation item; any other item goes to the base class.
        boolean bool = drawerToggle.onOptionsItemSelected(menuItem);
        if (bool) {
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Brings the toggle in line with the drawer's open state once onCreate and state restore
        // have both run.
        drawerToggle.syncState();
    }

    /**
     * onRequestPermissionsResult
     *
     * @param requestCode  req code
     * @param permissions  permission list
     * @param grantResults result list
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 222 asks for storage alone, 223 for notifications alone, and 224 for
        // media images plus notifications. For 224, grantResults[0] is the READ_MEDIA_IMAGES
        // result, because onStart puts that permission first in the array. An empty grantResults,
        // which the platform returns when the request is interrupted, records no flag, so onStart
        // can ask again.
        if (requestCode == 222 && grantResults.length > 0) {
            setStoragePermissionResult(grantResults[0]);
        } else if (requestCode == 223 && grantResults.length > 0) {
            // The notification answer is not examined: asking once sets the notification popup
            // flag, whether the user granted or denied.
            StartupSharedPreferences.getInstance().setNotificationPopupFlag(this);
        } else if (requestCode == 224 && grantResults.length > 0) {
            StartupSharedPreferences.getInstance().setNotificationPopupFlag(this);
            setStoragePermissionResult(grantResults[0]);
        }
    }

    /**
     * Set storage permission result to checkin the stored values
     *
     * @param result result from the permission dialog
     */
    private void setStoragePermissionResult(int result) {
        // The storage popup flag is recorded for a denial as well as a grant, while stored
        // check-ins are replayed only on a grant.
        StartupSharedPreferences.getInstance().setFileStoragePopupFlag(this);
        if (result == PackageManager.PERMISSION_GRANTED) {
            checkInStoredTickets(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is never registered twice and is
        // not left registered after this activity goes to the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // With storage granted, a missing notification permission is requested once with code 223,
        // and stored check-ins are replayed on every start either way.
        if (PermissionUtils.isStoragePermissionGranted(this)) {
            // The negated condition is also true below Android 13, but the inner SDK check keeps
            // the notification request to Android 13 and later.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)) {
                if (!StartupSharedPreferences.getInstance().getPreferences(this).getBoolean("NOTIFICATION_POPUP", false)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.POST_NOTIFICATIONS},
                                223);
                    }
                }
            }

            checkInStoredTickets(this);

        } else {
            // Storage is missing in this branch. On Android 13 and later, with notifications
            // already granted, only storage is requested, and only while STORAGE_POPUP is unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                if (!PermissionUtils.isStoragePermissionGranted(this)) {
                    if (!StartupSharedPreferences.getInstance().getPreferences(this).getBoolean("STORAGE_POPUP", false)) {
                        PermissionUtils.requestStoragePermission(this);
                    }
                }
            } else {
                // When neither popup has been shown, both permissions go into one dialog: media
                // images plus notifications (224) on Android 13 and later, or write storage alone
                // (222) on earlier versions. The return keeps the single-permission requests below
                // from firing in the same start.
                if (!StartupSharedPreferences.getInstance().getPreferences(this).getBoolean("STORAGE_POPUP", false)) {
                    if (!StartupSharedPreferences.getInstance().getPreferences(this).getBoolean("NOTIFICATION_POPUP", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(this, new String[]{
                                            Manifest.permission.READ_MEDIA_IMAGES,
                                            Manifest.permission.POST_NOTIFICATIONS},
                                    224);
                        } else {
                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    222);
                        }
                        return;
                    }
                }

                // Reached when at least one popup flag is set. If storage has not been asked yet,
                // it is requested through PermissionUtils; otherwise a notification permission not
                // yet asked is requested with 223 on Android 13 and later. With both flags set,
                // nothing is requested.
                if (!StartupSharedPreferences.getInstance().getPreferences(this).getBoolean("STORAGE_POPUP", false)) {
                    PermissionUtils.requestStoragePermission(this);
                } else {
                    if (!StartupSharedPreferences.getInstance().getPreferences(this).getBoolean("NOTIFICATION_POPUP", false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(this, new String[]{
                                            Manifest.permission.POST_NOTIFICATIONS},
                                    223);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only three error messages show a dialog, each built from the cause's message:
        // TokenExpireErr, ApiExpireErr as an update prompt, and 7105 shown once. Any other error
        // leaves the header as it was.
        if (error != null && error.getMessage() != null) {
            if (error.getMessage().equals("TokenExpireErr")) {
                AndroidUtils.showMessageDialog(this, error.getCause().getMessage());
            } else if (error.getMessage().equals("ApiExpireErr")) {
                AndroidUtils.showUpdateDialog(this, error.getCause().getMessage());
            } else if (error.getMessage().equals("7105")) {
                AndroidUtils.showAlertOnce(this, error.getCause().getMessage());
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // This cast holds because, in this activity, only the MenuCountRequest built in
        // refreshProfile is given the activity as its listener.
        MenuCountResponseModel menuCountResponseModel = (MenuCountResponseModel) response;
        // The response may arrive after the activity has finished, so no view is touched unless it
        // is still alive.
        if (CommonUtils.isActivityAlive(this)) {
            if (menuCountResponseModel != null && menuCountResponseModel.getResult() != null) {
                int badgeValue = menuCountResponseModel.getResult().getNotificationCount();
                // A count of zero or less leaves the notification row's existing count in place; a
                // positive count, say 3, is stored in row 2 and the list is redrawn.
                if (badgeValue > 0) {
                    DrawerModel model = drawerItems.get(2);
                    model.setCount(badgeValue);
                    drawerItems.set(2, model);
                    drawerAdapter.notifyDataSetChanged();
                }

                String userFullName = menuCountResponseModel.getResult().getFullName();
                String userImageUrl = menuCountResponseModel.getResult().getPhotoURL();

                // Only a non-empty name is cached for offline use, but the header text is set
                // either way, so an empty name blanks it.
                if (!TextUtils.isEmpty(userFullName)) {
                    StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
                    instance.editor = StartupSharedPreferences.getPreferences(this).edit();
                    instance.editor.putString("USER_FULL_NAME", userFullName);
                    instance.editor.apply();
                }
                ((TextView) findViewById(R.id.user_info_name)).setText(userFullName);

                // A picture URL is saved locally for the offline path and also loaded with the
                // avatar as placeholder, circle-cropped for the header.
                if (!TextUtils.isEmpty(userImageUrl)) {
                    saveProfileImage(userImageUrl);
                    Glide.with(this).load(userImageUrl).placeholder(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().circleCrop().into(profilePicture);
                } else {
                    Glide.with(this).load(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().circleCrop().into(profilePicture);
                }
            }
        }
    }

    public void refreshProfile() {
        // Online, onResponse fills the header once the request completes; offline, it is filled at
        // once from the cached name and picture path.
        if (AndroidUtils.isNetworkAvailable(this)) {
            ApiManager apiManager = EventGateApp.getInstance().getApiManager();
            EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
            String appVersion = AndroidUtils.getAppVersionName(this);
            String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(this);
            Uri.Builder uriBuilder = environmentService.getUriBuilder();
            // appendEncodedPath adds the path without encoding it, so its slashes stay path
            // separators.
            uriBuilder.appendEncodedPath("api/menu/index");
            String url = uriBuilder.build().toString();
            BaseRequest.Settings settings = new BaseRequest.Settings(1, url);
            settings.setPostParam("version", appVersion);
            settings.setPostParam("ostype", AndroidUtils.getOsType());
            MenuCountRequest request = new MenuCountRequest(settings, this, this);
            // Each whitespace character in the app key, such as a tab or a newline, becomes a
            // plain space before the key is sent as a header.
            request.setRequestHeader("x-app-key", xAppKey.replaceAll("\\s", " "));
            // With caching off, each refresh fetches the current badge count and profile instead
            // of a cached copy.
            request.setShouldCache(false);
            int serverTimeoutInMS = environmentService.getServerTimeoutInMS();
            int requestRetryCount = environmentService.getRequestRetryCount();
            float requestBackoffMultiplier = environmentService.getRequestBackoffMultiplier();
            // Volley adds timeout × multiplier to the timeout on each retry: for example 10000 ms,
            // 1 retry and a multiplier of 1.0 give a first attempt of 10000 ms and a retry of
            // 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(serverTimeoutInMS, requestRetryCount, requestBackoffMultiplier));
            apiManager.requestQueue.add(request);
        } else {
            // Offline: show the cached name and picture
            String fullName = StartupSharedPreferences.getInstance().getPreferences(this).getString("USER_FULL_NAME", null);
            ((TextView) findViewById(R.id.user_info_name)).setText(fullName);
            // An empty cached path falls back to the bundled avatar.
            String userPicture = StartupSharedPreferences.getInstance().getProfilePicturePath(this);

            if (!TextUtils.isEmpty(userPicture)) {
                Uri uri = Uri.fromFile(new File(userPicture));
                Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().circleCrop().into(profilePicture);
            } else {
                Glide.with(this).load(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().circleCrop().into(profilePicture);
            }
        }
    }

    /**
     * Passes the launch flags through unchanged, and this activity stays underneath the input
     * screen.
     */
    public void openUserInput(String type, boolean isTCodeEntry, boolean revokeRequest) {
        Intent intent = new Intent();
        intent.putExtra("tcode", isTCodeEntry);
        intent.putExtra("type", type);
        intent.putExtra("revoke_request", revokeRequest);
        intent.setClass(this, UserInputActivity.class);
        startActivity(intent);
    }

    /**
     * With CLEAR_TOP, any activities above an existing HomeNavigationActivity in the task are
     * closed; finishing here keeps this screen out of the back stack in either case.
     */
    public void openHomeTab(String tab) {
        Intent intent = new Intent(this, HomeNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("tab_navigation", tab);
        startActivity(intent);
        DrawerActivity.this.finish();
    }

    /**
     * itemIndex serves both as a SectionMenu ordinal and as the list position to check, so the
     * enum order and the list positions have to line up.
     */
    public void selectSection(int itemIndex) {
        Fragment fragment = null;
        // The confirm fragment wins over itemIndex exactly once, because the flag is cleared at
        // once.
        if (resaleConfirm) {
            fragment = new ConfirmResaleFragment();
            resaleConfirm = false;
        } else {
            // An index outside the enum's range throws ArrayIndexOutOfBoundsException.
            CommonUtils.SectionMenu selectedSection = CommonUtils.SectionMenu.values()[itemIndex];
            switch (selectedSection) {
                case PERFORMANCE_SECTION:
                    fragment = new PerformanceListFragment();
                    Bundle performanceListArgs = new Bundle();
                    performanceListArgs.putBoolean("past", showPast);
                    fragment.setArguments(performanceListArgs);
                    break;
                case RESALE_STATUS_SECTION:
                    fragment = new ResaleStatusFragment();
                    break;
                case NOTIFICATION_SECTION:
                    fragment = new NotificationFragment();
                    break;
                case ACCOUNT_INFO_SECTION:
                    fragment = new AccountInfoFragment();
                    break;
                case ACCOUNT_SETTINGS_SECTION:
                    fragment = new AccountSettingsFragment();
                    break;
                case HELP_SECTION:
                    fragment = new HelpFragment();
                    break;
                // The R_PAY entry launches another app or a web page and leaves fragment null, so
                // the content frame and the checked row stay as they were.
                case R_PAY:
                    drawerLayout.closeDrawer(drawerList);
                    // A null launch intent means the package is not installed; the page then opens
                    // in WebViewActivity with its close icon turned on.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("jp.co.valvilio.pay");
                    if (intent != null) {
                        intent.setData(Uri.parse("rakutenpay://?referrerUrl=RakutenTicket" + getString(R.string.app_name)));
                        intent.setAction(Intent.ACTION_VIEW);
                    } else {
                        String url = "https://pay.example/detail/?scid=wi_ich_pptsdk";
                        intent = WebViewActivity.newIntent("", url);
                        intent.putExtra("close_icon", true);
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        // Only a created fragment replaces the content frame. commitAllowingStateLoss commits even
        // after state has been saved, but the change is lost if the activity is later restored.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
            drawerList.setItemChecked(itemIndex, true);
            drawerList.setSelection(itemIndex);
            drawerLayout.closeDrawer(drawerList);
        }
    }

    @Override
    public void setTitle(CharSequence newTitle) {
        // Kept in the field as well, so the value stays available after the action bar title
        // changes.
        title = newTitle;
        getSupportActionBar().setTitle(title);
    }

    /**
     * The toggle's own drawer indicator is switched off and replaced with the menu icon; while it
     * is off, toolbar navigation clicks go to the listener set here and do not toggle the drawer.
     */
    public void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.mipmap.menu);
        drawerToggle.setToolbarNavigationClickListener(new DrawerClickListener(this, 0));
    }

    /**
     * onCreate calls this before getSupportActionBar, so that the action bar calls refer to this
     * toolbar.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Check the stored tickets, update the ticket check in request and update the ticket info file
     */
    public void checkInStoredTickets(Context context) {
        // One try covers the whole pass: a read failure, an entry with fewer than three fields, or
        // a type that is not a number throws and ends it, leaving later entries for the next call.
        try {
            String readLine = FileUtils.readTicketInfo();
            if (!TextUtils.isEmpty(readLine)) {
                List<String> items;
                // Example: "3,b1,t1;1,b2,t2" splits into two entries, each checked on its own
                // below.
                String[] splitItems = readLine.split(";");
                if (splitItems != null && splitItems.length > 0) {
                    items = new ArrayList<>(Arrays.asList(splitItems));
                } else {
                    items = new ArrayList<>(0);
                    items.add(readLine);
                }

                if (!items.isEmpty()) {
                    for (int loop = 0; loop < items.size(); loop++) {
                        String item = items.get(loop);
                        // Each entry is "type,branchId,ticketId"
                        String[] splitItem = item.split(",");
                        if (splitItem.length > 0) {
                            Ticket ticket = new Ticket();
                            String qrType = null;
                            if (!TextUtils.isEmpty(splitItem[0])) {
                                qrType = splitItem[0];
                            }

                            // Each entry yields one Ticket: its branch model gets the second field
                            // as id with status 1, and its ticket id is the third field.
                            for (int j = 0; j < splitItem.length; j++) {
                                TicketBranchModel model = new TicketBranchModel();
                                model.setId(splitItem[1]);
                                model.setStatus("1");
                                ticket.setTicketBranchModel(model);
                                ticket.setTickedId(splitItem[2]);
                            }

                            // Each check-in gets its own listener holding its ticket, so the
                            // response can remove the matching entry from the file.
                            TicketCheckInResponseListener responseListener = new TicketCheckInResponseListener();
                            responseListener.ticket = ticket;
                            if (!TextUtils.isEmpty(qrType)) {
                                // Only type 3 entries are sent; in the example, t1 is checked in
                                // and the type 1 entry for t2 stays in the file unsent.
                                if (Integer.parseInt(qrType) == 3) {
                                    ApiManager apiManager = EventGateApp.getInstance().getApiManager();
                                    EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
                                    String appVersion = AndroidUtils.getAppVersionName(context);
                                    String accessToken = StartupSharedPreferences.getInstance().getToken(context);
                                    String ticketId = ticket.getTickedId();
                                    String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(context);
                                    // Requests are queued without waiting, so several responses
                                    // may each read and rewrite the file one after another.
                                    apiManager.checkInTicket(responseListener, responseListener, environmentService, appVersion, accessToken, ticketId, xAppKey);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the current list rather than past items, then selects the section for the tapped
     * position.
     */
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showPast = false;
            selectSection(position);
        }
    }

    public class TicketCheckInResponseListener implements Response.Listener, Response.ErrorListener {

        /**
         * Set by checkInStoredTickets before the request is queued; onResponse uses its id to find
         * the file entry to remove.
         */
        public Ticket ticket;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Matches the activity's own error handling; a failed check-in leaves its entry in the
            // file, so it is sent again on a later replay.
            if (error != null && error.getMessage() != null) {
                if (error.getMessage().equals("TokenExpireErr")) {
                    AndroidUtils.showMessageDialog(DrawerActivity.this, error.getCause().getMessage());
                } else if (error.getMessage().equals("ApiExpireErr")) {
                    AndroidUtils.showUpdateDialog(DrawerActivity.this, error.getCause().getMessage());
                } else if (error.getMessage().equals("7105")) {
                    AndroidUtils.showAlertOnce(DrawerActivity.this, error.getCause().getMessage());
                }
            }
        }

        @Override
        public void onResponse(Object response) {
            // Any non-null response counts as a completed check-in, and no success field is
            // examined.
            TicketCheckInResponseModel responseModel = (TicketCheckInResponseModel) response;
            if (responseModel != null) {
                Ticket responseTicket = ticket;
                String readLine = FileUtils.readTicketInfo();
                if (!TextUtils.isEmpty(readLine)) {
                    List<String> items;
                    String[] splitItems = readLine.split(";");
                    if (splitItems != null && splitItems.length > 0) {
                        items = new ArrayList<>(Arrays.asList(splitItems));
                    } else {
                        items = new ArrayList<>(0);
                        items.add(readLine);
                    }

                    if (items.size() > 0) {
                        ArrayList<String> itemList = new ArrayList<>(items);
                        // With several entries, every entry whose third field equals the
                        // checked-in id is dropped and the rest are joined again with ";":
                        // "3,b1,t1;3,b2,t2" after t1 becomes "3,b2,t2". With a single entry, the
                        // file is deleted without comparing ids.
                        if (itemList.size() > 1) {
                            Iterator<String> itr = itemList.iterator();
                            while (itr.hasNext()) {
                                String element = itr.next();
                                // Only entries whose ticket id field equals the checked-in id are
                                // removed.
                                String[] fields = element.split(",");
                                if (fields.length > 2 && fields[2].equals(responseTicket.getTickedId())) {
                                    itr.remove();
                                }
                            }

                            // The file is rewritten after each entry is appended, so the final
                            // write holds the full joined list.
                            StringBuilder builder1 = new StringBuilder();
                            for (int index = 0; index < itemList.size(); index++) {
                                if (index == 0) {
                                    builder1.append(itemList.get(index));
                                } else {
                                    builder1.append(";").append(itemList.get(index));
                                }
                                FileUtils.writeTicketInfo(builder1.toString());
                            }
                        } else {
                            File file = FileUtils.getFileStoragePath();
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the pending resale receive sent from onCreate; both callbacks hide the indicator and
     * clear RESALE_TICKET_RECEIVE first, so the receive is not resent on a later launch.
     */
    public class TicketReceiveResponseListener implements Response.ErrorListener, Response.Listener {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressIndicator.hide();
            StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
            instance.editor = StartupSharedPreferences.getPreferences(DrawerActivity.this).edit();
            instance.editor.putString("RESALE_TICKET_RECEIVE", null);
            instance.editor.apply();
            // Unlike the other error handlers here, any other non-empty message is shown in a
            // generic error dialog.
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                if (error.getMessage().equals("TokenExpireErr")) {
                    AndroidUtils.showMessageDialog(DrawerActivity.this, error.getCause().getMessage());
                } else if (error.getMessage().equals("ApiExpireErr")) {
                    AndroidUtils.showUpdateDialog(DrawerActivity.this, error.getCause().getMessage());
                } else if ("7105".equals(error.getMessage())) {
                    AndroidUtils.showAlertOnce(DrawerActivity.this, error.getCause().getMessage());
                } else {
                    showErrorDialog(getString(R.string.event_gate), error.getMessage());
                }
            }
        }

        @Override
        public void onResponse(Object response) {
            TicketReceiveResponseModel ticketReceiveResponseModel = (TicketReceiveResponseModel) response;
            progressIndicator.hide();
            StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
            instance.editor = StartupSharedPreferences.getPreferences(DrawerActivity.this).edit();
            instance.editor.putString("RESALE_TICKET_RECEIVE", null);
            instance.editor.apply();
            if (ticketReceiveResponseModel != null) {
                // Both success and submit must be true; then the ticket list for the returned
                // performance code opens and UserInputActivity's static ticketProcessed flag is
                // set.
                if (ticketReceiveResponseModel.isSuccess() && ticketReceiveResponseModel.isSubmit()) {
                    if (ticketReceiveResponseModel.getTicketReceiveResultModel() != null) {
                        String performanceCode = ticketReceiveResponseModel.getTicketReceiveResultModel().getPerformanceCode();
                        Intent intent = new Intent(DrawerActivity.this, TicketListActivity.class);
                        intent.putExtra("performance_code", performanceCode);
                        startActivity(intent);
                        UserInputActivity.ticketProcessed = true;
                    }
                } else {
                    // On failure, the server's error message is shown, or else the T-code field
                    // error; if neither is present, nothing is shown.
                    if (!TextUtils.isEmpty(ticketReceiveResponseModel.getErrorMessage())) {
                        showErrorDialog(DrawerActivity.this.getString(R.string.event_gate), ticketReceiveResponseModel.getErrorMessage());
                    } else {
                        InvalidFields invalidFields = ticketReceiveResponseModel.getInvalidFields();
                        if (invalidFields != null && !TextUtils.isEmpty(invalidFields.getTCode())) {
                            showErrorDialog(DrawerActivity.this.getString(R.string.event_gate), invalidFields.getTCode());
                        }
                    }
                }
            }
        }
    }

    /**
     * Errors from the device-token request are discarded without any message.
     */
    public class DeviceTokenResponseListener implements Response.Listener,
            Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Objects.toString(error);
        }

        @Override
        public void onResponse(Object response) {
            DeviceTokenResponseModel deviceTokenReceiveResponseModel = (DeviceTokenResponseModel) response;
            Objects.toString(deviceTokenReceiveResponseModel);
            if (deviceTokenReceiveResponseModel != null) {
                deviceTokenReceiveResponseModel.isSuccess();
                // The token is stored under GCM_REG_KEY only when the server reports both success
                // and submit and registrationToken is non-empty.
                if (deviceTokenReceiveResponseModel.isSuccess() && deviceTokenReceiveResponseModel.isSubmit()) {
                    if (!TextUtils.isEmpty(registrationToken)) {
                        StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
                        instance.editor = StartupSharedPreferences.getPreferences(DrawerActivity.this).edit();
                        instance.editor.putString("GCM_REG_KEY", registrationToken);
                        instance.editor.apply();
                    }
                }
            }
        }
    }
}
