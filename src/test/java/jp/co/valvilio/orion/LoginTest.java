/*
 * Drives sign-in and sign-out under Robolectric from the launched home screen, starting each
 * screen by hand from the intent its predecessor left queued. Sign-in goes home,
 * UpdatedLoginActivity, LoginActivityIDSdk, AuthorizationManagementActivity, then a real HTTP call
 * to the authorize URL whose 302 Location becomes the browser's redirect intent, then
 * TokenRequestService run directly and its answer carried back. The stubs.StubServer field holds
 * the data each test seeds before signing in and reads afterwards, and it is reset after every
 * test. An in-memory "AndroidKeyStore" provider is registered before each test so KeyStore lookups
 * of that type resolve.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import jp.co.valvilio.orion.alternateLogin.idsdk.LoginActivityIDSdk;
import jp.co.valvilio.orion.alternateLogin.idsdk.LogoutActivity;
import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity;
import jp.co.valvilio.orion.alternateLogin.view.UpdatedLoginActivity;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import r10.one.auth.TokenRequestService;

/** Log in and log out through the bundled sign-in SDK r10.one.auth, from the app's start, against stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@SuppressWarnings("unchecked")
public class LoginTest {

    /**
     * Each test instance asks StubServer.start() for its server; next() calls start() again only
     * to report the requests it has served.
     */
    private final stubs.StubServer server = stubs.StubServer.start();

    @Before
    public void deviceKeyStore() {
        // Security providers are process-wide, so the check keeps a single registration across the
        // tests run in one JVM.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    @After
    public void resetStubs() {
        // Clears what a test seeded, such as token_error or browser_member, so it cannot reach the
        // next test.
        server.reset();
    }

    @Test
    public void loginStoresTheTsCodeAndOpensThePhoneNumberScreen() throws Exception {
        // logIn() returns the login screen itself; follow hands back the activity reached from it,
        // here the phone-number screen.
        Activity register = AppRun.follow(logIn());
        assertTrue(register.getClass().getName(), register instanceof RegisterPhoneNumberActivity);
        // getString defaults to "", so the negative tests' assertEquals("") passes whether the key
        // was removed or emptied.
        assertEquals("TS0000000001", StartupSharedPreferences.getPreferences(register).getString("TS_CODE", ""));
    }

    @Test
    public void logoutRevokesTheSessionAndClearsTheUser() throws Exception {
        AppRun.follow(logIn());
        // Logout needs a signed-in user, so the drawer is opened only after the login above has
        // stored the TS code.
        DrawerActivity drawer = (DrawerActivity) AppRun.openMyTickets();
        // Drawer position 4 shows AccountSettingsFragment (see MyTicketsTest), which holds the
        // logout button.
        AppRun.tapDrawerEntry(drawer, 4);
        drawer.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toLogout = next(drawer);
        // LogoutActivity is built from the exact intent the drawer started, so its extras are the
        // app's own.
        Activity logout = Robolectric.buildActivity(LogoutActivity.class, toLogout).setup().get();
        // Polls at most 200 rounds of 50 ms and stops as soon as LogoutActivity finishes.
        for (int i = 0; i < 200 && !logout.isFinishing(); i++) {
            AppRun.settle(50);
        }
        // Hands LogoutActivity's result code back to the drawer as the answer to that intent; the
        // result data is null.
        shadowOf(drawer).receiveResult(toLogout, shadowOf(logout).getResultCode(), null);
        AppRun.settle(2000);
        // The stub data is read under the same lock the tests take when they change it.
        synchronized (server.data()) {
            assertEquals(true, ((Map<?, ?>) ((List<?>) server.data().get("sign_in_sessions")).get(0)).get("revoked"));
        }
        // Requests are recorded as "METHOD host/path" strings.
        assertTrue(server.requests().contains("POST app.tickets.example/api/sessions/destroy"));
        assertEquals("", StartupSharedPreferences.getPreferences(drawer).getString("TS_CODE", ""));
    }

    @Test
    public void refusedCodeExchangeReturnsHomeSignedOut() throws Exception {
        // Makes the token endpoint refuse the authorization code, so the SDK returns without a
        // session.
        synchronized (server.data()) {
            ((Map<String, Object>) server.data().get("sign_in")).put("token_error", "invalid_grant");
        }
        Activity after = AppRun.follow(logIn());
        assertTrue(after.getClass().getName(), after instanceof HomeNavigationActivity);
        assertEquals("", StartupSharedPreferences.getPreferences(after).getString("TS_CODE", ""));
        // After a refused exchange the app must not go on to the account batch endpoint.
        assertFalse(server.requests().toString(), server.requests().contains("POST login.account.example/cat/api/v1/batch"));
    }

    @Test
    public void memberUnknownToTheTicketApiSeesItsLoginError() throws Exception {
        // The browser signs in member 99, whom the ticket API does not know.
        synchronized (server.data()) {
            ((Map<String, Object>) server.data().get("sign_in")).put("browser_member", 99);
        }
        // The returned activity stays the login screen, since the loop in logIn() stops once
        // ErrorDialog is shown.
        Activity updated = logIn();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ログインに失敗しました。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", StartupSharedPreferences.getPreferences(updated).getString("TS_CODE", ""));
    }

    /**
     * From the app's start through the login screens until UpdatedLoginActivity moves on or shows an error. The
     * browser step is the stubs server's authorize page, which answers at once with the redirect to the app; the
     * services and pending intents Android would run are run here.
     */
    private Activity logIn() throws Exception {
        Activity home = AppRun.launch();
        // The home screen must see a network before the my-ticket tab leads to the login screen.
        AppRun.networkAvailable(home);
        home.findViewById(R.id.action_my_ticket).performClick();
        Activity updated = Robolectric.buildActivity(UpdatedLoginActivity.class, next(home)).setup().get();
        ActivityController<LoginActivityIDSdk> sdk = Robolectric.buildActivity(LoginActivityIDSdk.class, next(updated)).setup();
        ActivityController<AuthorizationManagementActivity> auth =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, next(sdk.get())).setup();
        // The URL AuthorizationManagementActivity would hand a browser is fetched directly
        // instead.
        HttpURLConnection browser = (HttpURLConnection) new URL(next(auth.get()).getData().toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable.
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        // The Location becomes the ACTION_VIEW intent a browser would send back to the app.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location")));
        // RedirectUriReceiverActivity forwards the redirect; that forwarded intent reaches the
        // running AuthorizationManagementActivity as onNewIntent between pause and resume, as
        // Android does for an activity already on screen.
        auth.pause().newIntent(next(Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).create().get())).resume();
        AppRun.settle(200);
        // The code exchange runs in TokenRequestService, so the next started service is built and
        // given one start command with flags 0 and start id 1.
        Robolectric.buildService(TokenRequestService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // AuthorizationManagementActivity's completion intent goes back to the running
        // LoginActivityIDSdk as a new intent.
        sdk.newIntent(next(auth.get()));
        // Waits, at most 200 rounds of 50 ms, for the SDK screen to finish with its result.
        for (int i = 0; i < 200 && !sdk.get().isFinishing(); i++) {
            AppRun.settle(50);
        }
        // Network is reported again, this time to the login screen that now handles the SDK's
        // result.
        AppRun.networkAvailable(updated);
        // UpdatedLoginActivity's request 101 (receiveResult would find it by an intent the SDK's later start of the
        // same screen has overwritten)
        shadowOf(updated).callOnActivityResult(101, shadowOf(sdk.get()).getResultCode(), shadowOf(sdk.get()).getResultIntent());
        // Stops once the login screen finishes or shows ErrorDialog; the error tests read that
        // dialog after this returns.
        for (int i = 0; i < 200 && !updated.isFinishing()
                && ((FragmentActivity) updated).getSupportFragmentManager().findFragmentByTag("ErrorDialog") == null; i++) {
            AppRun.settle(50);
        }
        return updated;
    }

    /** The next activity started after the app's work settles. */
    private static Intent next(Activity from) {
        // Up to 200 rounds of 50 ms of settled work; the first queued intent is returned at once.
        for (int i = 0; i < 200; i++) {
            AppRun.settle(50);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Lists the stub server's requests so a stalled flow shows how far it got.
        throw new AssertionError("nothing started from " + from + "; served " + stubs.StubServer.start().requests());
    }

    /** A device's "AndroidKeyStore" (keys kept in memory), which Robolectric lacks. */
    private static final class AndroidKeyStoreProvider extends Provider {
        AndroidKeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "in-memory Android key store");
            // newInstance is overridden so MemoryKeyStore is built directly rather than loaded by
            // the class name passed to Service.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", MemoryKeyStore.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new MemoryKeyStore();
                }
            });
        }
    }

    private static final class MemoryKeyStore extends KeyStoreSpi {
        /**
         * Static, so every KeyStore instance of this type, in this and later tests, sees the same
         * keys.
         */
        private static final Map<String, Key> KEYS = Collections.synchronizedMap(new HashMap<>());

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection) {
            // Only secret-key entries are accepted; any other entry type fails the cast with
            // ClassCastException.
            KEYS.put(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey());
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Password and certificate chain are ignored; only the key is kept.
            KEYS.put(alias, key);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored alias is a key entry, since no certificates are ever kept.
            return KEYS.containsKey(alias);
        }

        /**
         * Nothing is persisted, so loading with any stream or password just succeeds and keeps the
         * current map.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // No certificates are stored, so every certificate lookup returns null.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Encoded key bytes are not supported.
         */
        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
