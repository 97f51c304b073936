package jp.co.valvilio.orion.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.otpview.OtpTextView;

/**
 * Binds the shared phone registration form, used by the update phone number screen and possibly
 * others.
 */
public final class BasePhoneNoRegisterBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final RadioButton callRadioButton;

    public final TextInputEditText phoneNumberEditText;

    public final ImageView errorImagePhoneNumber;

    /**
     * A constraint Group toggles visibility of several referenced views together, so showing or
     * hiding it affects all of them at once.
     */
    public final Group errorOtpGroup;

    public final TextView errorTextPhoneNumber;

    public final TextView errorTextVerifyPhoneNumber;

    public final TextView existingPhoneNumberText;

    public final LinearLayoutCompat existingPhoneNumberView;

    public final Button sendSmsButton;

    public final RadioButton smsRadioButton;

    public final TextView smsCallChooseText;

    public final RadioGroup smsCallToggleGroup;

    public final TextView timerText;

    public final Button verifySmsButton;

    /**
     * Custom OTP input type; the layout must declare exactly this class or the cast in bind fails.
     */
    public final OtpTextView verifySmsEditText;

    /**
     * Another Group; changing its visibility overrides visibility set on its member views
     * individually.
     */
    public final Group verifySmsGroup;

    public final TextView warningDateTimeText;

    public final TextView warningText;

    public BasePhoneNoRegisterBinding(
            ConstraintLayout rootLayout,
            RadioButton callRadioButton,
            TextInputEditText phoneNumberEditText,
            ImageView errorImagePhoneNumber,
            Group errorOtpGroup,
            TextView errorTextPhoneNumber,
            TextView errorTextVerifyPhoneNumber,
            TextView existingPhoneNumberText,
            LinearLayoutCompat existingPhoneNumberView,
            Button sendSmsButton,
            RadioButton smsRadioButton,
            TextView smsCallChooseText,
            RadioGroup smsCallToggleGroup,
            TextView timerText,
            Button verifySmsButton,
            OtpTextView verifySmsEditText,
            Group verifySmsGroup,
            TextView warningDateTimeText,
            TextView warningText) {
        this.rootLayout = rootLayout;
        this.callRadioButton = callRadioButton;
        this.phoneNumberEditText = phoneNumberEditText;
        this.errorImagePhoneNumber = errorImagePhoneNumber;
        this.errorOtpGroup = errorOtpGroup;
        this.errorTextPhoneNumber = errorTextPhoneNumber;
        this.errorTextVerifyPhoneNumber = errorTextVerifyPhoneNumber;
        this.existingPhoneNumberText = existingPhoneNumberText;
        this.existingPhoneNumberView = existingPhoneNumberView;
        this.sendSmsButton = sendSmsButton;
        this.smsRadioButton = smsRadioButton;
        this.smsCallChooseText = smsCallChooseText;
        this.smsCallToggleGroup = smsCallToggleGroup;
        this.timerText = timerText;
        this.verifySmsButton = verifySmsButton;
        this.verifySmsEditText = verifySmsEditText;
        this.verifySmsGroup = verifySmsGroup;
        this.warningDateTimeText = warningDateTimeText;
        this.warningText = warningText;
    }

    /**
     * Looks up every required child by ID, in a fixed order, and fails on the first one missing.
     */
    public static BasePhoneNoRegisterBinding bind(View view) {
        // missingId always holds the ID being checked, so the exception names the first absent
        // view; each step must update it before its lookup.
        int missingId = R.id.call;
        RadioButton callRadioButton = (RadioButton)ViewBindings.a(R.id.call, view);
        if(callRadioButton != null) {
            missingId = R.id.divider_view;
            // Some views are only checked for presence and not kept as fields; removing them from
            // the layout still makes bind throw.
            if(ViewBindings.a(R.id.divider_view, view) != null) {
                missingId = R.id.editTextPhoneNumber;
                TextInputEditText phoneNumberEditText = (TextInputEditText)ViewBindings.a(R.id.editTextPhoneNumber, view);
                if(phoneNumberEditText != null) {
                    missingId = R.id.enter_verification_tv;
                    // Checked for presence only; no field keeps it.
                    if(((TextView)ViewBindings.a(R.id.enter_verification_tv, view)) != null) {
                        missingId = R.id.errorImageOTP;
                        if(((ImageView)ViewBindings.a(R.id.errorImageOTP, view)) != null) {
                            missingId = R.id.errorImagePhoneNumber;
                            ImageView errorImagePhoneNumber = (ImageView)ViewBindings.a(R.id.errorImagePhoneNumber, view);
                            if(errorImagePhoneNumber != null) {
                                missingId = R.id.errorOtpGroup;
                                Group errorOtpGroup = (Group)ViewBindings.a(R.id.errorOtpGroup, view);
                                if(errorOtpGroup != null) {
                                    missingId = R.id.errorTextPhoneNumber;
                                    TextView errorTextPhoneNumber = (TextView)ViewBindings.a(R.id.errorTextPhoneNumber, view);
                                    if(errorTextPhoneNumber != null) {
                                        missingId = R.id.errorTextVerifyPhoneNumber;
                                        TextView errorTextVerifyPhoneNumber = (TextView)ViewBindings.a(R.id.errorTextVerifyPhoneNumber, view);
                                        if(errorTextVerifyPhoneNumber != null) {
                                            missingId = R.id.existingPhoneNumberTextView;
                                            TextView existingPhoneNumberText = (TextView)ViewBindings.a(R.id.existingPhoneNumberTextView, view);
                                            if(existingPhoneNumberText != null) {
                                                missingId = R.id.existingPhoneNumberView;
                                                LinearLayoutCompat existingPhoneNumberView = (LinearLayoutCompat)ViewBindings.a(R.id.existingPhoneNumberView, view);
                                                if(existingPhoneNumberView != null) {
                                                    missingId = R.id.guideline_end;
                                                    // Guidelines are verified too, even though nothing
                                                    // here reads them afterwards.
                                                    if(((Guideline)ViewBindings.a(R.id.guideline_end, view)) != null) {
                                                        missingId = R.id.guideline_start;
                                                        if(((Guideline)ViewBindings.a(R.id.guideline_start, view)) != null) {
                                                            missingId = R.id.header_title;
                                                            // The header title is checked but not exposed;
                                                            // callers cannot reach it through this binding.
                                                            if(((TextView)ViewBindings.a(R.id.header_title, view)) != null) {
                                                                missingId = R.id.sendSMSButton;
                                                                Button sendSmsButton = (Button)ViewBindings.a(R.id.sendSMSButton, view);
                                                                if(sendSmsButton != null) {
                                                                    missingId = R.id.sms;
                                                                    RadioButton smsRadioButton = (RadioButton)ViewBindings.a(R.id.sms, view);
                                                                    if(smsRadioButton != null) {
                                                                        missingId = R.id.smsCallChooseTv;
                                                                        TextView smsCallChooseText = (TextView)ViewBindings.a(R.id.smsCallChooseTv, view);
                                                                        if(smsCallChooseText != null) {
                                                                            missingId = R.id.smsCallToggleGroup;
                                                                            RadioGroup smsCallToggleGroup = (RadioGroup)ViewBindings.a(R.id.smsCallToggleGroup, view);
                                                                            if(smsCallToggleGroup != null) {
                                                                                missingId = R.id.textView3;
                                                                                // Checked for presence only, like the divider and
                                                                                // guidelines above.
                                                                                if(((TextView)ViewBindings.a(R.id.textView3, view)) != null) {
                                                                                    missingId = R.id.timerTextView;
                                                                                    TextView timerText = (TextView)ViewBindings.a(R.id.timerTextView, view);
                                                                                    if(timerText != null) {
                                                                                        missingId = R.id.verifySMSButton;
                                                                                        Button verifySmsButton = (Button)ViewBindings.a(R.id.verifySMSButton, view);
                                                                                        if(verifySmsButton != null) {
                                                                                            missingId = R.id.verifySMSEditText;
                                                                                            OtpTextView verifySmsEditText = (OtpTextView)ViewBindings.a(R.id.verifySMSEditText, view);
                                                                                            if(verifySmsEditText != null) {
                                                                                                missingId = R.id.verifySMSGroup;
                                                                                                Group verifySmsGroup = (Group)ViewBindings.a(R.id.verifySMSGroup, view);
                                                                                                if(verifySmsGroup != null) {
                                                                                                    missingId = R.id.warningDateTimeTextView;
                                                                                                    TextView warningDateTimeText = (TextView)ViewBindings.a(R.id.warningDateTimeTextView, view);
                                                                                                    if(warningDateTimeText != null) {
                                                                                                        missingId = R.id.warningText;
                                                                                                        TextView warningText = (TextView)ViewBindings.a(R.id.warningText, view);
                                                                                                        if(warningText != null) {
                                                                                                            // Root is cast to ConstraintLayout without a check;
                                                                                                            // a different root type in the layout throws
                                                                                                            // ClassCastException rather than the missing-view
                                                                                                            // error.
                                                                                                            return new BasePhoneNoRegisterBinding(((ConstraintLayout)view), callRadioButton, phoneNumberEditText, errorImagePhoneNumber, errorOtpGroup, errorTextPhoneNumber, errorTextVerifyPhoneNumber, existingPhoneNumberText, existingPhoneNumberView, sendSmsButton, smsRadioButton, smsCallChooseText, smsCallToggleGroup, timerText, verifySmsButton, verifySmsEditText, verifySmsGroup, warningDateTimeText, warningText);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
