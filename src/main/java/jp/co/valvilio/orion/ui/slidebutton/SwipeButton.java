/*
 * Builds a RelativeLayout that holds a full-size text view and, on top of it, a trail image view
 * whose x position follows the finger. The touch listener owns the drag: ACTION_DOWN records the
 * offset between finger and trail, ACTION_MOVE clamps the trail inside the button, and ACTION_UP
 * or ACTION_CANCEL decides by position whether to activate or slide back. moveTrail animates every
 * programmatic move and feeds each step to the drag listener, while setActive swaps the trail
 * image and notifies the state listener. Once the button is active, touches are ignored until
 * collapse() is called.
 */
package jp.co.valvilio.orion.ui.slidebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;

/**
 * A slide-to-confirm button: the trail (tagged "SwipeButton") is dragged over the inner text; past
 * 85% of the width the button becomes active (or, without an active state, snaps back after
 * telling the listener).
 */
public class SwipeButton extends RelativeLayout {

    public interface OnStateChangeListener {
        void onStateChange(boolean active);
    }

    /**
     * Set only through setActive; while it is true the touch listener refuses all touches.
     */
    public boolean active;
    /**
     * When false, a completed swipe reports true to the state listener, but the trail returns to
     * the start and active stays false.
     */
    private boolean hasActivateState = true;
    private final TextView centerText;
    private final TicketCheckInActivity.TrailImageView trail;
    private Drawable enabledDrawable;
    private Drawable disabledDrawable;
    /**
     * Offset from the finger to the trail's left edge, captured on ACTION_DOWN so the trail does
     * not jump under the finger.
     */
    private float initialX;
    private OnStateChangeListener onStateChangeListener;
    private OnTrailDragListener onTrailDragListener;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        // Added first so it lies under the trail, which is added second.
        addView(centerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        trail = new TicketCheckInActivity.TrailImageView(context);
        trail.setTag("SwipeButton");
        addView(trail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeButton);
            centerText.setText(a.getString(R.styleable.SwipeButton_inner_text));
            centerText.setTextColor(a.getColor(R.styleable.SwipeButton_inner_text_color, centerText.getCurrentTextColor()));
            // A size of 0, which is what a missing attribute gives, keeps the TextView's default;
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
            float textSize = a.getDimension(R.styleable.SwipeButton_inner_text_size, 0);
            if (textSize > 0) {
                centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            Drawable textBackground = a.getDrawable(R.styleable.SwipeButton_inner_text_background);
            if (textBackground != null) {
                centerText.setBackground(textBackground);
            }
            Drawable buttonBackground = a.getDrawable(R.styleable.SwipeButton_button_background);
            if (buttonBackground != null) {
                trail.setBackground(buttonBackground);
            }
            enabledDrawable = a.getDrawable(R.styleable.SwipeButton_button_image_enabled);
            disabledDrawable = a.getDrawable(R.styleable.SwipeButton_button_image_disabled);
            hasActivateState = a.getBoolean(R.styleable.SwipeButton_has_activate_state, true);
            // Recycled only after every attribute above has been read.
            a.recycle();
        }
        // The button starts inactive; with no attrs both drawables are null, so the trail shows no
        // image.
        trail.setImageDrawable(disabledDrawable);
        setOnTouchListener(new TrailTouchListener());
    }

    public void setText(String text) {
        centerText.setText(text);
    }

    public void setButtonBackground(Drawable drawable) {
        trail.setBackground(drawable);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public void setOnTrailDragListener(OnTrailDragListener listener) {
        onTrailDragListener = listener;
    }

    /**
     * Moves the trail to the end and makes the button active.
     */
    public void expand() {
        // The target x puts the trail's right edge on the button's right edge; for example, a
        // width of 600 and a trail of 120 give 480.
        moveTrail(getWidth() - trail.getWidth());
        // The state changes at once, before the animation has finished.
        setActive(true);
    }

    /**
     * Moves the trail back to the start and makes the button inactive.
     */
    public void collapse() {
        moveTrail(0);
        setActive(false);
    }

    /**
     * Every state change goes through here, so the trail image and the listener stay in step with
     * active.
     */
    private void setActive(boolean active) {
        this.active = active;
        trail.setImageDrawable(active ? enabledDrawable : disabledDrawable);
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange(active);
        }
    }

    private void moveTrail(float x) {
        // The animation starts from wherever the trail is now, so a call made mid-drag or
        // mid-animation continues from the current x.
        ValueAnimator animator = ValueAnimator.ofFloat(trail.getX(), x);
        animator.addUpdateListener(animation -> {
            float newX = (Float) animation.getAnimatedValue();
            trail.setX(newX);
            if (onTrailDragListener != null) {
                // Animated steps are reported as well, so listeners see the same stream of
                // positions as during a drag.
                onTrailDragListener.onDrag(newX);
            }
        });
        animator.start();
    }

    private final class TrailTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A disabled or active button returns false, so the event is not consumed.
            if (!isEnabled() || active) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press to the right of the trail's right edge does not start a drag and is
                    // not consumed; a press on or to the left of the trail starts one.
                    if (event.getX() > trail.getX() + trail.getWidth()) {
                        return false;
                    }
                    // For example, a trail at 0 and a press at 40 give -40, so a finger later at
                    // 100 puts the trail at 60.
                    initialX = trail.getX() - event.getX();
                    if (onTrailDragListener != null) {
                        onTrailDragListener.onDragStart();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Clamped between 0 and the width minus the trail width, so the trail never
                    // leaves the button; with a width of 600, a trail of 120 and finger plus
                    // offset at 530, x is 480.
                    float newX = Math.max(0, Math.min(event.getX() + initialX, getWidth() - trail.getWidth()));
                    trail.setX(newX);
                    if (onTrailDragListener != null) {
                        onTrailDragListener.onDrag(newX);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (onTrailDragListener != null) {
                        onTrailDragListener.onDragEnd();
                    }
                    // The threshold applies to the trail's right edge: with a width of 600 that
                    // edge must pass 510, so a 120-wide trail must sit beyond x 390.
                    if (trail.getX() + trail.getWidth() > getWidth() * 0.85f) {
                        if (hasActivateState) {
                            expand();
                        } else {
                            // Without an active state the trail always slides back, yet the
                            // listener still hears true.
                            moveTrail(0);
                            if (onStateChangeListener != null) {
                                onStateChangeListener.onStateChange(true);
                            }
                        }
                    } else {
                        // A short swipe just slides back, and no state change is reported.
                        moveTrail(0);
                    }
                    return true;
                default:
                    // Any other action, such as a second pointer, is not consumed.
                    return false;
            }
        }
    }
}
