/*
 * Tracks which contact method is selected in a radio group, setting the activity's SMS flag and
 * the description text to match.
 */
package unnamed

import android.widget.RadioGroup

import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.alternateLogin.view.BasePhoneNumberActivity
import jp.co.valvilio.orion.databinding.BasePhoneNoRegisterBinding

class RadioCheckListener(
    private val activity: BasePhoneNumberActivity,
    private val binding: BasePhoneNoRegisterBinding,
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkID: Int) {
        // The call button sets the flag to false and the sms button sets it to true. Any other id,
        // such as -1 when the check is cleared, changes nothing.
        if (checkID != R.id.call) {
            if (checkID == R.id.sms) {
                activity.mIsSmsClicked = true
                binding.methodDescription.text = activity.getString(R.string.sms_desc)
            }
        } else {
            activity.mIsSmsClicked = false
            binding.methodDescription.text = activity.getString(R.string.call_desc)
        }
    }
}
