/*
 * Limits OTP input to ASCII digits by matching each inserted character on its own against a
 * digits-only pattern.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.valvilio.orion.otpview.OtpTextView;

public final class OtpDigitFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned dst, int dstartparam, int dendparam) {
        int i = OtpTextView.DEFAULT_VALUE;
        int istart = start;
        // Returning "" rejects the whole insertion if any character is not a digit, and null
        // accepts it unchanged; an empty range, where start equals end, is accepted.
        while (istart < end) {
            Pattern pattern = Pattern.compile("[1234567890]*");
            Matcher matcher = pattern.matcher(String.valueOf(charSequence.charAt(istart)));
            if(matcher.matches())
            	istart++;
           	else
           		return "";
        }
        return null;
    }
}
