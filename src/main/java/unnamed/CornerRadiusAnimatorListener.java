package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

/**
 * Animator listener that passes each animated float to the layout as its corner radius and keeps
 * the clip bounds at the layout's current left, top, right and bottom. The animator must produce
 * Float values, because any other type fails the cast in onAnimationUpdate.
 */
public final class CornerRadiusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClippableRoundedCornerLayout layout;

    public CornerRadiusAnimatorListener(ClippableRoundedCornerLayout clippableRoundedCornerLayout) {
        this.layout = clippableRoundedCornerLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ClippableRoundedCornerLayout clippableRoundedCornerLayout = this.layout;
        clippableRoundedCornerLayout.updateClipBoundsAndCornerRadius(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), floatValue);
    }
}
