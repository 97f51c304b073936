/*
 * Screen for editing a last and a first name. It fills both fields from the "lastName" and
 * "firstName" extras, with empty text when either is missing, and attaches ResaleNameClickListener
 * to the back and confirm buttons. The success and error helpers style one field per call but
 * share a single error icon and text, so that indicator reflects the last call made.
 */
package jp.co.valvilio.orion.resale.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.databinding.ActivityResaleEditNameBinding
import jp.co.valvilio.orion.resale.viewmodel.ResaleEditNameViewModel

@AndroidEntryPoint
class ResaleEditNameActivity: Hilt_ResaleEditNameActivity() {
    /**
     * Public and lateinit so the confirm handler and the companion can reach the views; it is
     * valid only after onCreate.
     */
    lateinit var binding: ActivityResaleEditNameBinding
    lateinit var viewModel: ResaleEditNameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_resale_edit_name, null, false)
        binding = ActivityResaleEditNameBinding.bind(view)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ResaleEditNameViewModel::class.java)

        val lastName = intent?.getStringExtra("lastName") ?: ""
        val firstName = intent?.getStringExtra("firstName") ?: ""

        binding.editLastName.setText(lastName)
        binding.editFirstName.setText(firstName)

        // 0: back button, 1: confirm button
        binding.backIv.setOnClickListener(ResaleNameClickListener(this, 0))
        binding.confirmationSave.setOnClickListener(ResaleNameClickListener(this, 1))
    }

    /**
     * Sets the success background on the given field and hides the shared error icon and text,
     * even if the other field is still in error.
     */
    fun showFieldSuccess(editText: TextInputEditText){
        editText.background =
            ContextCompat.getDrawable(
                this,
                R.drawable.background_rounded_square_success
            )

        binding.errorImageName.visibility = View.GONE
        binding.errorTextName.visibility = View.GONE
    }

    companion object {

        /**
         * Static so it needs only the activity; only the passed field's background changes, while
         * the shared error icon and text are always shown.
         */
        @JvmStatic
        fun showFieldError(activity: ResaleEditNameActivity, editText: TextInputEditText) {
            editText.background =
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.background_rounded_square_error
                )
            activity.binding.errorImageName.visibility = View.VISIBLE
            activity.binding.errorTextName.visibility = View.VISIBLE
        }
    }
}
