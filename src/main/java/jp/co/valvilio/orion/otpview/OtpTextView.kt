/*
 * Typing goes into an invisible EditText laid over the boxes. Its TextWatcher calls showText after
 * each change, and showText redraws every box from the whole text and notifies the listener. The
 * ItemViews never receive input themselves. setAutoOTP, clear and resetState all set the
 * EditText's text, so they reach the boxes and the listener by the same path.
 */
package jp.co.valvilio.orion.otpview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import jp.co.valvilio.orion.R
import unnamed.OtpDigitFilter

/**
 * A row of digit boxes over one transparent EditText that takes the input; attributes from
 * R.styleable.OtpTextView.
 */
class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only after construction, so the showText call made in init reaches no listener; an otp
     * attribute fills the boxes without calling onOtpEntered.
     */
    var otpListener: OTPListener? = null
    var itemViews: MutableList<ItemView>? = null
    var inputView: EditText? = null
    /**
     * The number of boxes, and also the EditText's maximum length.
     */
    private val length: Int
    /**
     * When true, each filled box shows "*" instead of its digit.
     */
    private val hideOtp: Boolean

    val text: String
        get() = inputView?.text?.toString() ?: ""

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OtpTextView)
        length = a.getInt(R.styleable.OtpTextView_length, DEFAULT_LENGTH)
        hideOtp = a.getBoolean(R.styleable.OtpTextView_hide_otp, false)
        val boxWidth = a.getDimensionPixelSize(R.styleable.OtpTextView_width, dp(DEFAULT_BOX_SIZE))
        val boxHeight = a.getDimensionPixelSize(R.styleable.OtpTextView_height, dp(DEFAULT_BOX_SIZE))
        val margin = a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin, dp(DEFAULT_MARGIN))
        // Each side falls back to box_margin, which in turn falls back to 4dp.
        val marginLeft = a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_left, margin)
        val marginRight = a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_right, margin)
        val marginTop = a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_top, margin)
        val marginBottom = a.getDimensionPixelSize(R.styleable.OtpTextView_box_margin_bottom, margin)
        // The default of 18 is scaled by screen density like a dp size, not by the user's font
        // scale as an sp size would be.
        val textSize = a.getDimension(R.styleable.OtpTextView_otp_text_size, dp(DEFAULT_TEXT_SIZE).toFloat())
        val textColor = a.getColor(R.styleable.OtpTextView_android_textColor, Color.BLACK)
        // Used for any state whose own drawable attribute is not set.
        val common = a.getDrawable(R.styleable.OtpTextView_otp_box_background)
        val backgrounds = mapOf(
            ItemView.INACTIVE to (a.getDrawable(R.styleable.OtpTextView_otp_box_background_inactive) ?: common),
            ItemView.ACTIVE to (a.getDrawable(R.styleable.OtpTextView_otp_box_background_active) ?: common),
            ItemView.ERROR to (a.getDrawable(R.styleable.OtpTextView_otp_box_background_error) ?: common),
            ItemView.SUCCESS to (a.getDrawable(R.styleable.OtpTextView_otp_box_background_success) ?: common)
        )
        val otp = a.getString(R.styleable.OtpTextView_otp)
        a.recycle()

        // The boxes sit in a centred horizontal row; the EditText added later fills the whole
        // FrameLayout on top of it, so a touch anywhere over the boxes lands on the input.
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER }
        val items = ArrayList<ItemView>()
        repeat(length) {
            val item = ItemView(context, backgrounds)
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            item.setTextColor(textColor)
            val params = LinearLayout.LayoutParams(boxWidth, boxHeight)
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
            row.addView(item, params)
            items.add(item)
        }
        itemViews = items
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        val input = EditText(context)
        input.setBackgroundColor(Color.TRANSPARENT)
        // A transparent background, transparent text and a hidden cursor make the EditText
        // invisible while it stays focusable and editable.
        input.setTextColor(Color.TRANSPARENT)
        input.isCursorVisible = false
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Filters run in array order, OtpDigitFilter and then LengthFilter, so pasted or
        // auto-filled text longer than length is cut off.
        input.filters = arrayOf(OtpDigitFilter(), InputFilter.LengthFilter(length))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showText(s?.toString() ?: "")
        })
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        inputView = input
        // Either path ends in showText, through the TextWatcher or directly, so the first box
        // starts out ACTIVE.
        if (!otp.isNullOrEmpty()) setAutoOTP(otp) else showText("")
    }

    private fun showText(value: String) {
        itemViews?.forEachIndexed { i, item ->
            item.text = if (i < value.length) (if (hideOtp) "*" else value[i].toString()) else ""
            item.viewState = if (i == value.length) ItemView.ACTIVE else ItemView.INACTIVE
        }
        otpListener?.onOtpCountChanged(value.length)
        // Fires on every change that leaves all boxes filled, after the count callback.
        if (value.length == length) otpListener?.onOtpEntered(value)
    }

    /** Fills the boxes with a code read elsewhere, e.g. from the SMS. */
    fun setAutoOTP(otp: String) {
        // Longer codes are trimmed to length before setText; the EditText's filters still apply
        // afterwards.
        inputView?.setText(otp.take(length))
        // Moves the hidden cursor to the end so that further typing or deleting acts after the
        // last digit.
        inputView?.setSelection(inputView?.text?.length ?: 0)
    }

    /** Empties every box. */
    fun clear() {
        inputView?.setText("")
    }

    /** Empties the boxes and brings them back from the error or success look. */
    fun resetState() {
        clear()
        // showText on empty text marks box 0 ACTIVE, so this loop, which runs after clear, is what
        // leaves every box INACTIVE.
        itemViews?.forEach { it.viewState = ItemView.INACTIVE }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The EditText is what takes input, so disabling only the frame would still let digits be
        // typed.
        inputView?.isEnabled = enabled
    }

    private fun dp(value: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        /** Start index for the digit filter's scan. */
        const val DEFAULT_VALUE = 0
        private const val DEFAULT_LENGTH = 6
        private const val DEFAULT_BOX_SIZE = 40
        private const val DEFAULT_MARGIN = 4
        private const val DEFAULT_TEXT_SIZE = 18
    }
}
