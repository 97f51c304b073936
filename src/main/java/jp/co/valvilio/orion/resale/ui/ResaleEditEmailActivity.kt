/*
 * Screen for editing one email address. It fills the field from the "email" intent extra and
 * attaches a ResaleEmailClickListener to the back and confirm buttons. It also exposes
 * showEmailError so other classes, such as the confirm handler, can switch the field to its error
 * look.
 */
package jp.co.valvilio.orion.resale.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.databinding.ActivityResaleEditEmailBinding
import jp.co.valvilio.orion.resale.viewmodel.ResaleEditEmailViewModel

@AndroidEntryPoint
class ResaleEditEmailActivity: Hilt_ResaleEditEmailActivity() {
    /**
     * Public and lateinit so outside helpers can reach the views; reading it before onCreate
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityResaleEditEmailBinding
    lateinit var viewModel: ResaleEditEmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_resale_edit_email, null, false)
        binding = ActivityResaleEditEmailBinding.bind(view)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ResaleEditEmailViewModel::class.java)

        // A missing extra or a null intent leaves the field empty instead of failing.
        val email = intent?.getStringExtra("email") ?: ""

        binding.editEmail.setText(email)

        // 0: back button, 1: confirm button
        binding.backIv.setOnClickListener(ResaleEmailClickListener(this, 0))
        binding.confirmationSave.setOnClickListener(ResaleEmailClickListener(this, 1))
    }
    companion object {
        /**
         * Static so callers need only the activity; it only turns the error state on, and nothing
         * here turns it off again.
         */
        @JvmStatic
        fun showEmailError(activity: ResaleEditEmailActivity) {
            activity.binding.editEmail.background =
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.background_rounded_square_error
                )
            activity.binding.errorImageEmail.visibility = View.VISIBLE
            activity.binding.errorTextEmail.visibility = View.VISIBLE
        }
    }
}
