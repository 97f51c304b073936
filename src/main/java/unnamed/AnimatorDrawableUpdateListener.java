/*
 * Feeds a ValueAnimator's current value into a drawable's progress on each animation frame; type 0
 * treats the drawable as a FadeThroughDrawable, and any other type treats it as a
 * DrawerArrowDrawable.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.google.android.material.internal.FadeThroughDrawable;

public final class AnimatorDrawableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Drawable drawable;

    public AnimatorDrawableUpdateListener(Drawable drawable, int type)
    {
        this.type = type;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // The animated value must be a Float, and the drawable must match the type, or the casts
        // throw on the first frame.
        switch (type)
        {
            case 0:
                ((FadeThroughDrawable) drawable).setProgress((float)animation.getAnimatedValue());
                break;

            default:
                ((DrawerArrowDrawable)drawable).setProgress((float)animation.getAnimatedValue());
                break;
        }
    }
}
