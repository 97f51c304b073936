/*
 * Drives phone number registration and update through the real screens under Robolectric, against
 * the stub server, which answers the app's requests and also keeps the data the tests read back.
 * Each test resets that data and signs a user in through the startup preferences. It then walks to
 * the register or update activity, types a number and taps send. The helpers must run in this
 * order: open, sendCode, then lastCode to read the SMS pin the server recorded, then verify.
 * Assertions look at the layout binding's views, the stored preferences and the server's member
 * records.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity;
import jp.co.valvilio.orion.alternateLogin.view.UpdatePhoneNumberActivity;
import jp.co.valvilio.orion.databinding.BasePhoneNoRegisterBinding;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;

/** Phone number registration and update with an SMS code, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneResaleTest {

    @Test
    public void aNumberAndItsCodeCompleteRegistration() throws Exception {
        // openRegistration resets the stub data first, so the sms_sent list that lastCode reads
        // later holds only this test's messages.
        RegisterPhoneNumberActivity activity = openRegistration();
        BasePhoneNoRegisterBinding base = sendCode(activity, "09011112222");
        // The verify group shows only after the send request has answered, which is why sendCode
        // settles for 2000 ms before handing the binding back.
        assertEquals(View.VISIBLE, base.verifySmsGroup.getVisibility());
        // the code's five minutes count down on the device's clock
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // settle(0) runs the pending work so the timer text redraws; two seconds off a five-minute
        // code leaves 04:58, hence the "04:" prefix.
        AppRun.settle(0);
        assertTrue(base.timerText.getText().toString(), base.timerText.getText().toString().startsWith("04:"));

        // Types the pin of the newest SMS the stub server recorded, which is the one the send
        // above asked for.
        base.verifySmsEditText.setAutoOTP(lastCode());
        base.verifySmsButton.performClick();
        AppRun.settle(1500);

        SharedPreferences prefs = StartupSharedPreferences.getPreferences(activity);
        // The app key is stored Base64-encoded, so it is decoded before it is compared with member
        // 1's token.
        assertEquals("app-token-member-1", new String(Base64.decode(prefs.getString("X_APP_KEY", ""), Base64.DEFAULT)));
        assertEquals("open-id-member-1", prefs.getString("USER_OPEN_ID", ""));
        assertTrue(prefs.getBoolean("VERIFY_SMS_SCREEN_DISPLAYED", false));
    }

    @Test
    public void aWrongCodeShowsTheCodesError() throws Exception {
        RegisterPhoneNumberActivity activity = openRegistration();
        BasePhoneNoRegisterBinding base = sendCode(activity, "09011112222");
        String code = lastCode();
        // Picks a six-digit code that cannot match the real one: 111111 if the sent code is
        // 000000, otherwise 000000.
        base.verifySmsEditText.setAutoOTP(code.equals("000000") ? "111111" : "000000");
        base.verifySmsButton.performClick();
        AppRun.settle(1500);

        assertEquals(View.VISIBLE, base.errorOtpGroup.getVisibility());
        assertEquals(message("pin_wrong"), base.errorTextVerifyPhoneNumber.getText().toString());
        // An empty app key shows that the refused verification stored no token.
        assertEquals("", StartupSharedPreferences.getPreferences(activity).getString("X_APP_KEY", ""));
    }

    @Test
    public void anEmptyNumberShowsTheEmptyError() throws Exception {
        RegisterPhoneNumberActivity activity = openRegistration();
        BasePhoneNoRegisterBinding base = sendCode(activity, "");
        assertEquals(View.VISIBLE, base.errorTextPhoneNumber.getVisibility());
        assertEquals("電話番号を入力してください", base.errorTextPhoneNumber.getText().toString());
        // The empty number must be refused before any send_sms request reaches the stub server.
        assertFalse(stubs.StubServer.start().requests().toString().contains("send_sms"));
    }

    @Test
    public void aNumberTheServerRefusesShowsItsError() throws Exception {
        // The stubs refuse this eleven-digit number, so the error text is the server's own
        // phone_invalid message.
        BasePhoneNoRegisterBinding base = sendCode(openRegistration(), "12345678901");
        assertEquals(View.VISIBLE, base.errorTextPhoneNumber.getVisibility());
        assertEquals(message("phone_invalid"), base.errorTextPhoneNumber.getText().toString());
    }

    @Test
    public void anUpdateChangesTheStoredNumber() throws Exception {
        // Member 1's stored number is the one the update screen reads back as "Current phone
        // number".
        UpdatePhoneNumberActivity update = openUpdate(1);
        assertTrue(AppRun.visibleTexts(update.getWindow().getDecorView()).contains("Current phone number: 09012345678"));
        BasePhoneNoRegisterBinding base = update.getBinding().baseLayout;
        base.phoneNumberEditText.setText("09055556666");
        base.sendSmsButton.performClick();
        AppRun.settle(2000);
        base.verifySmsEditText.setAutoOTP(lastCode());
        base.verifySmsButton.performClick();
        AppRun.settle(1500);

        assertTrue(update.isFinishing());
        Map<String, Object> data = stubs.StubServer.start().data();
        // Reads member 1's record, the first entry of "members", while holding the lock on the
        // shared data map.
        synchronized (data) {
            assertEquals("09055556666", ((Map<?, ?>) ((List<?>) data.get("members")).get(0)).get("phone_number"));
        }
    }

    @Test
    public void anUpdateNotAllowedYetIsLockedUntilItsDate() throws Exception {
        BasePhoneNoRegisterBinding base = openUpdate(2).getBinding().baseLayout;
        assertFalse(base.sendSmsButton.isEnabled());
        // Member 2's number cannot be changed before this date, so the send button stays disabled
        // and the warning names the day and time.
        assertEquals("It can be changed after " + stubs.StubServer.dated("2027-02-28") + " 09:00:00.", base.warningDateTimeText.getText().toString());
    }

    /** Member N signed in: drawer -> account settings -> account info -> the phone number's update button. */
    private static UpdatePhoneNumberActivity openUpdate(int member) throws Exception {
        // Resets the stub data before signing in, so members and SMS lists start from the stub's
        // defaults.
        stubs.StubServer.start().reset();
        Activity drawer = AppRun.openMyTickets();
        // Signs in as the chosen member: the TS code ends in the member number, and the app key is
        // that member's token Base64-encoded without line breaks.
        StartupSharedPreferences.getPreferences(drawer).edit().putString("TS_CODE", "TS000000000" + member)
                .putString("X_APP_KEY", Base64.encodeToString(("app-token-member-" + member).getBytes("UTF-8"), Base64.NO_WRAP)).commit();
        // Drawer entry 4 is the one that holds the account settings button tapped next.
        AppRun.tapDrawerEntry(drawer, 4);
        drawer.findViewById(R.id.account_settings).performClick();
        Activity info = AppRun.follow(drawer);
        AppRun.settle(1500);
        info.findViewById(R.id.phone_update_button).performClick();
        Activity next = AppRun.follow(info);
        // The class name becomes the failure message if the tap led to another screen.
        assertTrue(next.getClass().getName(), next instanceof UpdatePhoneNumberActivity);
        // Reports the network as up to the new activity, so its send request goes out.
        AppRun.networkAvailable(next);
        return (UpdatePhoneNumberActivity) next;
    }

    /** A user after login (ts code, no app key) taps the my-ticket tab from the home screen. */
    private static RegisterPhoneNumberActivity openRegistration() throws Exception {
        stubs.StubServer.start().reset();
        // A TS code with no app key is the state after login but before phone registration, which
        // is what routes the my-ticket tab to registration.
        StartupSharedPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TS_CODE", "TS0000000001").commit();
        Activity home = AppRun.launch();
        AppRun.settle(1000);
        home.findViewById(R.id.action_my_ticket).performClick();
        Activity next = AppRun.follow(home);
        assertTrue(next.getClass().getName(), next instanceof RegisterPhoneNumberActivity);
        AppRun.networkAvailable(next);
        return (RegisterPhoneNumberActivity) next;
    }

    /**
     * Shared by every registration test: fills the number field, taps send and waits 2000 ms, so
     * the answer's error or verify group is on screen when the binding is returned.
     */
    private static BasePhoneNoRegisterBinding sendCode(RegisterPhoneNumberActivity activity, String number) {
        BasePhoneNoRegisterBinding base = activity.getBinding().baseLayout;
        base.phoneNumberEditText.setText(number);
        base.sendSmsButton.performClick();
        AppRun.settle(2000);
        return base;
    }

    @SuppressWarnings("unchecked")
    private static String lastCode() {
        Map<String, Object> data = stubs.StubServer.start().data();
        synchronized (data) {
            List<Map<String, Object>> sent = (List<Map<String, Object>>) data.get("sms_sent");
            return String.valueOf(sent.get(sent.size() - 1).get("pin_code"));
        }
    }

    @SuppressWarnings("unchecked")
    private static String message(String key) {
        Map<String, Object> data = stubs.StubServer.start().data();
        synchronized (data) {
            return String.valueOf(((Map<String, Object>) data.get("messages")).get(key));
        }
    }
}
