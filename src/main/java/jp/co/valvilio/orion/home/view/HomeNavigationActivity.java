/*
 * Runs the bottom-navigation home screen. One frame layout swaps between the home, order-review
 * web, help and notices fragments, while the my-ticket tab leaves this screen for a login,
 * phone-registration or drawer screen depending on stored credentials. onCreate sets the item
 * listener before anything selects a tab, adds the first HomeFragment only on a fresh start,
 * applies any tab requested by intent extras, and may warn about a rooted device. onResume
 * compares the installed version with Firebase Remote Config values to offer a forced or optional
 * update, then applies an intent search query. The static CommonUtils.cookiesCleared flag is set
 * here before the purchase tab is selected, and the next order-review selection uses it up to
 * build an auto-login URL.
 */
package jp.co.valvilio.orion.home.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazonaws.util.StringUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.RootUtils;
import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.databinding.ActivityHomeNavigationBinding;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.view.EventDetailFragment;
import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.help.view.CMSHelpFragment;
import jp.co.valvilio.orion.notices.view.NoticesFragment;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.OrderReviewFragment;

import unnamed.DialogButtonListener;
import unnamed.HomeNavigationDialogListener;

public class HomeNavigationActivity extends BaseActivity implements EventListFragment.SendEventDetailCallBack {

    /**
     * Start index of the back-stack pop loop in the item listener.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreate right after inflation, so it is null before then.
     */
    public ActivityHomeNavigationBinding binding;

    /**
     * Set at the end of onCreate and again on each order-review selection, so onResume's update
     * check normally has an instance.
     */
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Takes the installed versionName and keeps the text before the first hyphen, so "2.3.1-debug"
     * becomes "2.3.1". On any failure, including a null versionName making split throw, the value
     * stays null and "" is returned, which isNewerVersionName treats as no update.
     */
    private String getCurrentVersionName() {
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            final String[] nameArray = versionName.split("-");
            versionName = nameArray[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (versionName != null) ? versionName.trim() : "";
    }

    /**
     * Compares dotted version names part by part; true when the latest version is higher
     * than the current one. Unparsable parts count as no newer version.
     */
    private boolean isNewerVersionName(String currentVersion, String latestVersion) {
        // Empty or identical strings return false without parsing.
        if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(latestVersion) && !currentVersion.equals(latestVersion)) {
            final String[] currentParts = currentVersion.split("\\.");
            final String[] latestParts = latestVersion.split("\\.");
            try {
                // Walks to the length of the longer array. "1.2" vs "1.10" returns true at index 1
                // because 2 < 10, and "1.3" vs "1.2.9" returns false at the same index.
                for (int i = 0; i < currentParts.length || i < latestParts.length; i++) {
                    if (i < currentParts.length && i < latestParts.length) {
                        if (Integer.parseInt(currentParts[i]) < Integer.parseInt(latestParts[i])) {
                            return true;
                        }
                        if (Integer.parseInt(currentParts[i]) > Integer.parseInt(latestParts[i])) {
                            return false;
                        }
                    } else if (i < currentParts.length) {
                        // Extra trailing parts of the current version only count when non-zero, so
                        // "1.2.0" vs "1.2" ends the loop and returns false.
                        if (Integer.parseInt(currentParts[i]) != 0) {
                            return false;
                        }
                    } else if (i < latestParts.length && Integer.parseInt(latestParts[i]) != 0) {
                        // Extra non-zero parts of the latest version mean newer, so "1.2" vs
                        // "1.2.1" is true.
                        return true;
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
        // Reached when all parts compare equal, or when a part fails Integer.parseInt (for example
        // "1.2b", or the empty part in "1..2"), since the caught exception ends the comparison.
        return false;
    }

    /**
     * Maps the "tab_navigation" extra to a bottom tab. setSelectedItemId fires the item listener,
     * which does the fragment swap, so this must run after the listener is set. Unknown or empty
     * values leave the home tab in place.
     */
    private void setNavigation() {
        String navigation = getIntent().getStringExtra("tab_navigation");
        if (!TextUtils.isEmpty(navigation)) {
            switch (navigation) {
                case "order-review":
                    binding.bottomNavigation.setSelectedItemId(R.id.action_purchase);
                    break;
                case "help":
                    binding.bottomNavigation.setSelectedItemId(R.id.action_help);
                    break;
                case "notices":
                    binding.bottomNavigation.setSelectedItemId(R.id.action_notices);
                    break;
            }
        }
    }

    @Override
    public final void showEventDetail(EventDetailPerformanceModel eventDetailPerformanceModel, String eventTime, String dateInfo) {
        // Runs pending commits first so that a fragment committed just before this callback can be
        // found by its tag.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        // Expects an EventDetailFragment already added under the tag "EventDetailFragment"; the
        // details are pushed into that instance, not into a new one.
        final EventDetailFragment eventDetailFragment = ((EventDetailFragment) getSupportFragmentManager().findFragmentByTag("EventDetailFragment"));
        eventDetailFragment.setEventDetails(eventDetailPerformanceModel, eventTime, dateInfo);
    }

    /**
     * Tries the market: scheme first. When no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same package id is opened as a web store page instead.
     */
    public final void openAppStore() {
        final String pkName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkName)));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 222 is acted on, and only with RESULT_OK: the user is marked logged
        // out before the logout activity starts. Other codes and results do nothing beyond the
        // superclass.
        switch (requestCode) {
            case 222:
                if (resultCode == RESULT_OK) {
                    StartupSharedPreferences.getInstance().setUserLoggedIn(this, false);
                    AndroidUtils.startLogoutActivity(this);
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomeNavigationBinding activityHomeNavigationBinding = ActivityHomeNavigationBinding.inflate(getLayoutInflater());
        setContentView(activityHomeNavigationBinding.getRoot());

        // The field is set after setContentView. The listener and later steps read binding, not
        // the local variable.
        this.binding = activityHomeNavigationBinding;

        final String tsCodeData = getIntent().getStringExtra("ts_code_data");
        binding.progressBar.setVisibility(View.GONE);
        // The listener returns true for every item, so the tapped item is always shown as
        // selected, including my-ticket, which navigates away.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
                // Reselecting the tab whose fragment type is already shown leaves newFragment
                // null, so nothing is replaced.
                final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
                Fragment newFragment = null;
                String fragmentTag = null;
                Bundle bundle;

                switch (item.getItemId()) {
                    case R.id.action_home:
                        if (!(currentFragment instanceof HomeFragment)) {
                            newFragment = new HomeFragment();
                            fragmentTag = "HomeFragment";

                            // An empty query gives an unfiltered home list, unlike the query
                            // HomeFragment that onResume builds.
                            bundle = new Bundle();
                            bundle.putString("search_query_key", "");
                            newFragment.setArguments(bundle);
                        }
                        break;

                    case R.id.action_purchase:
                        if (!(currentFragment instanceof OrderReviewFragment)) {
                            remoteConfig = FirebaseRemoteConfig.getInstance();
                            final String orderReviewStgUrl = remoteConfig.getString("orderReviewStgURL");
                            final String orderReviewProdUrl = remoteConfig.getString("orderReviewProdURL");
                            final boolean isProduction = EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService;
                            // In production, the remote prod URL is used when it is not blank,
                            // otherwise a built-in host. Outside production, the staging URL is
                            // used without a blank check. "/orderreview" is appended in each case.
                            String orderReviewUrl = (isProduction) ?
                                    ((!StringUtils.isBlank(orderReviewProdUrl)) ? orderReviewProdUrl + "/orderreview" : "https://tickets.example/orderreview") :
                                    orderReviewStgUrl + "/orderreview";

                            // After cookies were cleared, the URL switches to the auto-login path
                            // with a ts_cookie query. "+" becomes "%2b" so a plus in the code
                            // survives URL decoding instead of turning into a space. The flag is
                            // reset so only this one selection uses auto-login.
                            if (CommonUtils.cookiesCleared) {
                                String finalUrl = "ts_cookie=" + StartupSharedPreferences.getInstance().getTsCode(HomeNavigationActivity.this).replace("+", "%2b");
                                orderReviewUrl = (isProduction) ? ((!StringUtils.isBlank(orderReviewProdUrl)) ? orderReviewProdUrl : "https://tickets.example") + "/orderreview/mypage/appautologin?" + finalUrl : orderReviewStgUrl + "/orderreview/mypage/appautologin?" + finalUrl;
                                CommonUtils.cookiesCleared = false;
                            }

                            final String tsCode = StartupSharedPreferences.getInstance().getTsCode(HomeNavigationActivity.this);
                            // USER_PHOTO_KEY defaults to true when never stored.
                            final boolean isPhotoKey = getSharedPreferences("_ticketstar_preferences", MODE_PRIVATE).getBoolean("USER_PHOTO_KEY", true);
                            final String gcmRegistrationId = StartupSharedPreferences.getInstance().getPreferences(HomeNavigationActivity.this).getString("GCM_REG_KEY", "");
                            final String orderReviewXAppKey = StartupSharedPreferences.getInstance().getXAppKey(HomeNavigationActivity.this);

                            newFragment = new OrderReviewFragment();
                            bundle = new Bundle();
                            bundle.putString("TITLE", "");
                            bundle.putString("URL", orderReviewUrl);
                            bundle.putString("ts_code_data", tsCode);
                            bundle.putBoolean("cms_web_fragment", false);
                            bundle.putBoolean("close_icon", false);
                            bundle.putBoolean("photo_key", isPhotoKey);
                            bundle.putString("gcm_registration_id", gcmRegistrationId);
                            bundle.putString("order_review_x_app_key", orderReviewXAppKey);
                            newFragment.setArguments(bundle);
                            fragmentTag = "HomeFragment";
                        }
                        break;

                    // Checks run in order. A blank tsCode clears data and goes to login. A tsCode
                    // without xAppKey opens phone registration and finishes. Both present without
                    // the SMS screen shown clears data and goes to login. Otherwise DrawerActivity
                    // opens and this activity finishes. newFragment stays null, so no transaction
                    // follows.
                    case R.id.action_my_ticket: {
                        final String xAppKey = StartupSharedPreferences.getInstance().getXAppKey(HomeNavigationActivity.this);
                        final String tsCode = StartupSharedPreferences.getInstance().getTsCode(HomeNavigationActivity.this);
                        final boolean smsScreenDisplayed = StartupSharedPreferences.getInstance().isSmsScreenDisplayed(HomeNavigationActivity.this);

                        if (StringUtils.isBlank(tsCode)) {
                            AndroidUtils.clearUserDataAndLogin(HomeNavigationActivity.this, false);
                        } else if (!StringUtils.isBlank(tsCode) && StringUtils.isBlank(xAppKey)) {
                            final Intent textIntent = new Intent(HomeNavigationActivity.this, RegisterPhoneNumberActivity.class);
                            startActivity(textIntent);
                            finish();
                        } else if (!StringUtils.isBlank(tsCode) && !StringUtils.isBlank(xAppKey) && !smsScreenDisplayed) {
                            AndroidUtils.clearUserDataAndLogin(HomeNavigationActivity.this, false);
                        } else {
                            final Intent intent = new Intent();
                            intent.setClass(HomeNavigationActivity.this, DrawerActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    }

                    case R.id.action_help:
                        if (!(currentFragment instanceof CMSHelpFragment)) {
                            newFragment = new CMSHelpFragment();
                            fragmentTag = "HomeFragment";
                        }
                        break;

                    case R.id.action_notices:
                        if (!(currentFragment instanceof NoticesFragment)) {
                            newFragment = new NoticesFragment();
                            fragmentTag = "HomeFragment";
                        }
                        break;
                }

                // A transaction runs only when a branch chose a fragment, which excludes
                // reselection and my-ticket.
                if (newFragment != null) {
                    final FragmentManager manager = HomeNavigationActivity.this.getSupportFragmentManager();
                    final FragmentTransaction transaction = manager.beginTransaction();
                    // popBackStack is queued, not immediate, so the count does not shrink during
                    // the loop. The loop therefore queues one pop per entry present at its start,
                    // and the stack is emptied before the replace.
                    for (int i = DEFAULT_INDEX; i < manager.getBackStackEntryCount(); i++) {
                        manager.popBackStack();
                    }

                    // Replacing in frame_layout discards whatever fragment was shown, and
                    // newFragment is registered under fragmentTag.
                    transaction.replace(R.id.frame_layout, newFragment, fragmentTag);
                    transaction.commit();
                }
                return true;
            }
        });

        BottomNavigationViewHelper.disableShiftMode(binding.bottomNavigation);

        // The first child of the navigation view is its menu view. Each item view gets labels that
        // always show and starts unchecked.
        final BottomNavigationMenuView menuView = (BottomNavigationMenuView) binding.bottomNavigation.getChildAt(0);

        for (int i = 0, n = menuView.getChildCount(); i < n; i++) {
            final BottomNavigationItemView iconView = (BottomNavigationItemView) menuView.getChildAt(i);
            iconView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            iconView.setChecked(false);
        }

        binding.bottomNavigation.clearAnimation();

        final FragmentManager manager = HomeNavigationActivity.this.getSupportFragmentManager();
        // On recreation the fragment manager restores the previous fragment itself. Adding here as
        // well would put a second HomeFragment into the frame.
        if (savedInstanceState == null) {
            final FragmentTransaction transaction = manager.beginTransaction();
            // 1: add operation
            transaction.add(R.id.frame_layout, new HomeFragment(), null);
            transaction.commit();
        }

        // Runs after the initial add is committed, so a tab requested by extra replaces the home
        // fragment rather than the reverse.
        setNavigation();
        updateNotificationBadge(binding.bottomNavigation);

        // The flag must be set before selecting the purchase tab, because the listener reads it
        // synchronously to build the auto-login URL.
        if (getIntent().getBooleanExtra("login_tab_order_review", false)) {
            CommonUtils.cookiesCleared = true;
            binding.bottomNavigation.setSelectedItemId(R.id.action_purchase);
        }

        // Registered here and cleared in onDestroy, so the app-wide reference points at this
        // activity only while it exists.
        EventGateApp.getInstance().setActiveActivity(this);

        // The root check runs only while the app-wide flag is unset and the network is available.
        // The flag is set before the dialog is shown, so later creations skip it. The dialog
        // cannot be dismissed by back or an outside tap.
        if (!EventGateApp.getRootDeviceDisplayFlag()) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                if (RootUtils.isDeviceRooted()) {
                    EventGateApp.setRootDeviceDisplayFlag(true);
                    String message = getString(R.string.root_device_error_msg);
                    DialogButtonListener okListener = new DialogButtonListener(0);
                    HomeNavigationDialogListener cancelListener = new HomeNavigationDialogListener(this, 1);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.event_gate));
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, okListener);
                    builder.setNegativeButton(R.string.cancel, cancelListener);
                    builder.create();
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventGateApp.getInstance().setActiveActivity(null);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reads values already held by the Remote Config instance; no fetch is started here. The
        // check repeats on every resume while online.
        if (remoteConfig != null) {
            if (AndroidUtils.isNetworkAvailable(this)) {
                final boolean isUpdate = remoteConfig.getBoolean("isUpdate");

                final String androidUpdateVersionName = remoteConfig.getString("android_latest_version");
                final String androidCurrentVersionName = getCurrentVersionName();
                final boolean hasNewVersion = isNewerVersionName(androidCurrentVersionName, androidUpdateVersionName);

                // When isUpdate is true, a non-cancelable dialog with only OK is shown each time.
                // Otherwise an OK/cancel dialog appears only while the app-wide optional-update
                // flag is unset.
                if (hasNewVersion) {
                    final String title = remoteConfig.getString("title");
                    final String message = remoteConfig.getString("message");
                    if (isUpdate) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.ok, new HomeNavigationDialogListener(this, 0));
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    } else if (!EventGateApp.getOptionalUpdateFlag()) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setCancelable(false);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.ok, new HomeNavigationDialogListener(this, 2));
                        builder.setNegativeButton(R.string.cancel, new DialogButtonListener(1));
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                }
            }
        }


        // The extra stays on the activity's intent, so every resume replaces the shown fragment
        // with a new search HomeFragment while a non-blank query is present.
        final String searchQuery = getIntent().getStringExtra("search_query_key");
        if (searchQuery != null && !StringUtils.isBlank(searchQuery)) {
            final Bundle bundle = new Bundle();
            bundle.putString("search_query_key", searchQuery);

            final Fragment fragment = new HomeFragment();
            fragment.setArguments(bundle);

            final FragmentManager manager = HomeNavigationActivity.this.getSupportFragmentManager();
            final FragmentTransaction transaction = manager.beginTransaction();

            transaction.replace(R.id.frame_layout, fragment, "HomeFragment");
            transaction.commit();
        }
    }
}
