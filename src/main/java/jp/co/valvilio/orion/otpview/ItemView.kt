/*
 * Each state change goes through the setter, which swaps the box's background. An unknown state
 * such as 5, or a null drawable, falls back to INACTIVE's; if that is null too, the background is
 * cleared.
 */
package jp.co.valvilio.orion.otpview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * One box of the OTP view: shows a digit and a background for its state
 * (ERROR -1, INACTIVE 0, ACTIVE 1, SUCCESS 2).
 */
class ItemView(context: Context, private val backgrounds: Map<Int, Drawable?>) : AppCompatTextView(context) {
    var viewState: Int = INACTIVE
        set(value) {
            field = value
            background = backgrounds[value] ?: backgrounds[INACTIVE]
        }

    init {
        gravity = Gravity.CENTER
        // Assigned again here because a property initializer writes the backing field without
        // running the custom setter; this call is what applies the first background.
        viewState = INACTIVE
    }

    companion object {
        const val ERROR = -1
        const val INACTIVE = 0
        const val ACTIVE = 1
        const val SUCCESS = 2
    }
}
