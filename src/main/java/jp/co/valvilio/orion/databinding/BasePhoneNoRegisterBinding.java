/*
 * Wraps a phone number form laid out in a ConstraintLayout, with a number field, SMS or call radio
 * choice, send and verify buttons, an OtpTextView for the code, a timer text, warning texts and
 * error markers. Only bind creates it from an existing view; ActivityUpdatePhoneNumberBinding
 * calls it on its baseLayout child. bind walks 26 ids in a fixed order, keeps 19 views plus the
 * root, and checks the other seven only for presence. The first absent id stops the walk with a
 * NullPointerException naming it, and a view of the wrong class fails its cast.
 */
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

public final class BasePhoneNoRegisterBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    /**
     * Bound from R.id.call; bind searches each child's whole subtree, so this button and
     * smsRadioButton are found whether or not they sit inside smsCallToggleGroup.
     */
    public final RadioButton callRadioButton;

    /**
     * Bound from R.id.editTextPhoneNumber; the view must be a TextInputEditText or a subclass, or
     * the cast in bind fails.
     */
    public final TextInputEditText phoneNumberEditText;

    /**
     * From R.id.errorImagePhoneNumber. bind also requires a separate errorImageOTP image but keeps
     * no field for it, so a caller that needs that image must look it up again from the root.
     */
    public final ImageView errorImagePhoneNumber;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility applies to all the
     * views it references at once.
     */
    public final Group errorOtpGroup;

    public final TextView errorTextPhoneNumber;

    public final TextView errorTextVerifyPhoneNumber;

    /**
     * Read from R.id.existingPhoneNumberTextView; several fields here differ from their ids, for
     * example smsRadioButton comes from R.id.sms and timerText from R.id.timerTextView.
     */
    public final TextView existingPhoneNumberText;

    public final LinearLayoutCompat existingPhoneNumberView;

    public final TextView methodDescription;

    public final Button sendSmsButton;

    public final RadioButton smsRadioButton;

    public final TextView smsCallChooseText;

    public final RadioGroup smsCallToggleGroup;

    public final TextView timerText;

    public final Button verifySmsButton;

    /**
     * Holds an OtpTextView, not an EditText, even though the field and its id
     * R.id.verifySMSEditText say EditText; the cast in bind requires that class.
     */
    public final OtpTextView verifySmsEditText;

    /**
     * Group for R.id.verifySMSGroup; as with errorOtpGroup, one visibility change shows or hides
     * every view it references.
     */
    public final Group verifySmsGroup;

    public final TextView warningDateTimeText;

    public final TextView warningText;

    /**
     * Arguments must follow this exact order. Eight parameters are TextView, two are Button, two
     * RadioButton and two Group, so swapping two of one type still compiles but wires the wrong
     * view to a field.
     */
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
            TextView methodDescription,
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
        this.methodDescription = methodDescription;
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
     * The root must be a ViewGroup for any lookup to succeed; with a plain View the first lookup
     * returns null and the exception names call. It must also be a ConstraintLayout for the final
     * cast.
     */
    public static BasePhoneNoRegisterBinding bind(View view) {
        // missingId is reassigned just before every lookup, so a null result leaves its own id
        // here; if call, divider_view and editTextPhoneNumber exist but enter_verification_tv does
        // not, the message names enter_verification_tv.
        int missingId = R.id.call;
        RadioButton callRadioButton = (RadioButton)ViewBindings.findChildViewById(view, R.id.call);
        if(callRadioButton != null) {
            missingId = R.id.divider_view;
            // divider_view must exist but may be any View class, since there is no cast; its
            // reference is discarded.
            if(ViewBindings.findChildViewById(view, R.id.divider_view) != null) {
                missingId = R.id.editTextPhoneNumber;
                TextInputEditText phoneNumberEditText = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.editTextPhoneNumber);
                if(phoneNumberEditText != null) {
                    missingId = R.id.enter_verification_tv;
                    // enter_verification_tv and errorImageOTP below are presence checks only: each
                    // must exist and be a TextView or an ImageView respectively, but neither is
                    // stored.
                    if(((TextView)ViewBindings.findChildViewById(view, R.id.enter_verification_tv)) != null) {
                        missingId = R.id.errorImageOTP;
                        if(((ImageView)ViewBindings.findChildViewById(view, R.id.errorImageOTP)) != null) {
                            missingId = R.id.errorImagePhoneNumber;
                            ImageView errorImagePhoneNumber = (ImageView)ViewBindings.findChildViewById(view, R.id.errorImagePhoneNumber);
                            if(errorImagePhoneNumber != null) {
                                missingId = R.id.errorOtpGroup;
                                Group errorOtpGroup = (Group)ViewBindings.findChildViewById(view, R.id.errorOtpGroup);
                                if(errorOtpGroup != null) {
                                    missingId = R.id.errorTextPhoneNumber;
                                    TextView errorTextPhoneNumber = (TextView)ViewBindings.findChildViewById(view, R.id.errorTextPhoneNumber);
                                    if(errorTextPhoneNumber != null) {
                                        missingId = R.id.errorTextVerifyPhoneNumber;
                                        TextView errorTextVerifyPhoneNumber = (TextView)ViewBindings.findChildViewById(view, R.id.errorTextVerifyPhoneNumber);
                                        if(errorTextVerifyPhoneNumber != null) {
                                            missingId = R.id.existingPhoneNumberTextView;
                                            TextView existingPhoneNumberText = (TextView)ViewBindings.findChildViewById(view, R.id.existingPhoneNumberTextView);
                                            if(existingPhoneNumberText != null) {
                                                missingId = R.id.existingPhoneNumberView;
                                                LinearLayoutCompat existingPhoneNumberView = (LinearLayoutCompat)ViewBindings.findChildViewById(view, R.id.existingPhoneNumberView);
                                                if(existingPhoneNumberView != null) {
                                                    missingId = R.id.guideline_end;
                                                    // Both guidelines and header_title are required and
                                                    // cast-checked, then dropped, so removing one from
                                                    // the layout breaks bind even though no field uses
                                                    // it.
                                                    if(((Guideline)ViewBindings.findChildViewById(view, R.id.guideline_end)) != null) {
                                                        missingId = R.id.guideline_start;
                                                        if(((Guideline)ViewBindings.findChildViewById(view, R.id.guideline_start)) != null) {
                                                            missingId = R.id.header_title;
                                                            if(((TextView)ViewBindings.findChildViewById(view, R.id.header_title)) != null) {
                                                                missingId = R.id.method_description;
                                                                TextView methodDescription = (TextView)ViewBindings.findChildViewById(view, R.id.method_description);
                                                                // This step throws inline, unlike the others, but
                                                                // missingId already holds method_description, so the
                                                                // message is the same one the final throw would
                                                                // give.
                                                                if(methodDescription == null) {
                                                                    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
                                                                }
                                                                missingId = R.id.sendSMSButton;
                                                                Button sendSmsButton = (Button)ViewBindings.findChildViewById(view, R.id.sendSMSButton);
                                                                if(sendSmsButton != null) {
                                                                    missingId = R.id.sms;
                                                                    RadioButton smsRadioButton = (RadioButton)ViewBindings.findChildViewById(view, R.id.sms);
                                                                    if(smsRadioButton != null) {
                                                                        missingId = R.id.smsCallChooseTv;
                                                                        TextView smsCallChooseText = (TextView)ViewBindings.findChildViewById(view, R.id.smsCallChooseTv);
                                                                        if(smsCallChooseText != null) {
                                                                            missingId = R.id.smsCallToggleGroup;
                                                                            RadioGroup smsCallToggleGroup = (RadioGroup)ViewBindings.findChildViewById(view, R.id.smsCallToggleGroup);
                                                                            if(smsCallToggleGroup != null) {
                                                                                // textView3 is one more TextView that must exist but
                                                                                // gets no field.
                                                                                missingId = R.id.textView3;
                                                                                if(((TextView)ViewBindings.findChildViewById(view, R.id.textView3)) != null) {
                                                                                    missingId = R.id.timerTextView;
                                                                                    TextView timerText = (TextView)ViewBindings.findChildViewById(view, R.id.timerTextView);
                                                                                    if(timerText != null) {
                                                                                        missingId = R.id.verifySMSButton;
                                                                                        Button verifySmsButton = (Button)ViewBindings.findChildViewById(view, R.id.verifySMSButton);
                                                                                        if(verifySmsButton != null) {
                                                                                            missingId = R.id.verifySMSEditText;
                                                                                            // The cast needs an OtpTextView or a subclass; an
                                                                                            // ordinary EditText under this id throws
                                                                                            // ClassCastException.
                                                                                            OtpTextView verifySmsEditText = (OtpTextView)ViewBindings.findChildViewById(view, R.id.verifySMSEditText);
                                                                                            if(verifySmsEditText != null) {
                                                                                                missingId = R.id.verifySMSGroup;
                                                                                                Group verifySmsGroup = (Group)ViewBindings.findChildViewById(view, R.id.verifySMSGroup);
                                                                                                if(verifySmsGroup != null) {
                                                                                                    missingId = R.id.warningDateTimeTextView;
                                                                                                    TextView warningDateTimeText = (TextView)ViewBindings.findChildViewById(view, R.id.warningDateTimeTextView);
                                                                                                    if(warningDateTimeText != null) {
                                                                                                        missingId = R.id.warningText;
                                                                                                        TextView warningText = (TextView)ViewBindings.findChildViewById(view, R.id.warningText);
                                                                                                        if(warningText != null) {
                                                                                                            // The root cast happens only here, after all 26
                                                                                                            // lookups pass, so a root that is not a
                                                                                                            // ConstraintLayout fails last, with
                                                                                                            // ClassCastException rather than the missing-view
                                                                                                            // message.
                                                                                                            return new BasePhoneNoRegisterBinding(((ConstraintLayout)view), callRadioButton, phoneNumberEditText, errorImagePhoneNumber, errorOtpGroup, errorTextPhoneNumber, errorTextVerifyPhoneNumber, existingPhoneNumberText, existingPhoneNumberView, methodDescription, sendSmsButton, smsRadioButton, smsCallChooseText, smsCallToggleGroup, timerText, verifySmsButton, verifySmsEditText, verifySmsGroup, warningDateTimeText, warningText);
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
        // Reached when any nested check except method_description finds null; getResourceName
        // gives the full package:type/entry form of the missing id.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the root without casting.
     */
    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
