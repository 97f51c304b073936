/*
 * Attribute tables for four custom views. Each int array lists attribute resource ids in ascending
 * order, as obtainStyledAttributes requires, and each View_attr constant is that attribute's
 * position in its view's array. A view passes the array to obtainStyledAttributes and reads values
 * back by these positions, so an array and its constants must always change together.
 */
package jp.co.valvilio.orion;

public final class R$styleable {

    /**
     * The array has one entry, so CalendarView_dateFormat is 0.
     */
    public static final int[] CalendarView = new int[] {2130968962};
    /**
     * Three entries, read at positions 0, 1 and 2 as the correct, lock and wrong colors.
     */
    public static final int[] MaterialLockView = new int[]{2130968576, 2130968577, 2130968580};
    /**
     * Twenty entries at positions 0 to 19. For example, OtpTextView_length is 10, so reading
     * position 10 of the styled attributes returns the value of the eleventh id.
     */
    public static final int[] OtpTextView = new int[] {
            16842904,
            2130968679,
            2130968717,
            2130968718,
            2130968719,
            2130968720,
            2130968721,
            2130969130,
            2130969140,
            2130969141,
            2130969304,
            2130969474,
            2130969475,
            2130969476,
            2130969477,
            2130969478,
            2130969479,
            2130969480,
            2130969749,
            2130969851};
    /**
     * Twenty-one entries at positions 0 to 20, matching the SwipeButton_ constants below.
     */
    public static final int[] SwipeButton = new int[] {
            2130968740,
            2130968741,
            2130968742,
            2130968743,
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130968748,
            2130968749,
            2130968750,
            2130969128,
            2130969177,
            2130969178,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969183,
            2130969184,
            2130969185
    };

    public static final int CalendarView_dateFormat = 0;

    public static final int MaterialLockView_CORRECT_COLOR = 0;
    public static final int MaterialLockView_LOCK_COLOR = 1;
    public static final int MaterialLockView_WRONG_COLOR = 2;

    /**
     * These constants follow the array order. Inserting an id into the array without shifting them
     * would make a position such as 10 read a different attribute.
     */
    public static final int OtpTextView_android_textColor = 0;
    public static final int OtpTextView_bar_enabled = 1;
    public static final int OtpTextView_box_margin = 2;
    public static final int OtpTextView_box_margin_bottom = 3;
    public static final int OtpTextView_box_margin_left = 4;
    public static final int OtpTextView_box_margin_right = 5;
    public static final int OtpTextView_box_margin_top = 6;
    public static final int OtpTextView_height = 7;
    public static final int OtpTextView_hide_otp = 8;
    public static final int OtpTextView_hide_otp_drawable = 9;
    public static final int OtpTextView_length = 10;
    public static final int OtpTextView_otp = 11;
    public static final int OtpTextView_otp_box_background = 12;
    public static final int OtpTextView_otp_box_background_active = 13;
    public static final int OtpTextView_otp_box_background_error = 14;
    public static final int OtpTextView_otp_box_background_inactive = 15;
    public static final int OtpTextView_otp_box_background_success = 16;
    public static final int OtpTextView_otp_text_size = 17;
    public static final int OtpTextView_text_typeface = 18;
    public static final int OtpTextView_width = 19;

    /**
     * Position 20, inner_text_top_padding, is the last one. Any position of 21 or more lies
     * outside the array.
     */
    public static final int SwipeButton_button_background = 0;
    public static final int SwipeButton_button_bottom_padding = 1;
    public static final int SwipeButton_button_image_disabled = 2;
    public static final int SwipeButton_button_image_enabled = 3;
    public static final int SwipeButton_button_image_height = 4;
    public static final int SwipeButton_button_image_width = 5;
    public static final int SwipeButton_button_left_padding = 6;
    public static final int SwipeButton_button_right_padding = 7;
    public static final int SwipeButton_button_top_padding = 8;
    public static final int SwipeButton_button_trail_drawable = 9;
    public static final int SwipeButton_button_trail_enabled = 10;
    public static final int SwipeButton_has_activate_state = 11;
    public static final int SwipeButton_initial_state = 12;
    public static final int SwipeButton_inner_text = 13;
    public static final int SwipeButton_inner_text_background = 14;
    public static final int SwipeButton_inner_text_bottom_padding = 15;
    public static final int SwipeButton_inner_text_color = 16;
    public static final int SwipeButton_inner_text_left_padding = 17;
    public static final int SwipeButton_inner_text_right_padding = 18;
    public static final int SwipeButton_inner_text_size = 19;
    public static final int SwipeButton_inner_text_top_padding = 20;
}
