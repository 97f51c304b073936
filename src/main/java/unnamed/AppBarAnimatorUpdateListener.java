/*
 * Applies an animated value to an app bar on every frame, reading target and shape according to
 * type. Type 0 truncates the value to an int alpha for the background drawable. Type 1 uses it as
 * elevation for the background, and also for the status bar foreground when that is a
 * MaterialShapeDrawable. Both then walk the layout's r listeners and call a() on each. Any other
 * type only calls a() on the target as a ViewPropertyAnimatorUpdateListener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Iterator;

public final class AppBarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    /**
     * Cast on each frame: to AppBarLayout for types 0 and 1, and to
     * ViewPropertyAnimatorUpdateListener otherwise; shape is read only for types 0 and 1.
     */
    public final Object target;
    public final Object shape;

    public AppBarAnimatorUpdateListener(int type, Object target, Object shape)
    {
        this.type = type;
        this.target = target;
        this.shape = shape;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
    	switch (this.type)
        {
            case 0:
                AppBarLayout layout = (AppBarLayout) target;
                MaterialShapeDrawable background = (MaterialShapeDrawable) shape;
                int i = AppBarLayout.y;
                // The animated Float is truncated, not rounded, so 254.9 becomes alpha 254.
                int alpha = (int) (((Float) animation.getAnimatedValue()).floatValue());
                background.setAlpha(alpha);

                Iterator<AppBarLayout.LiftOnScrollListener> it = layout.r.iterator();
                while (it.hasNext()) {
                    AppBarLayout.LiftOnScrollListener next = it.next();
                	// Listeners are called only when the background has a fill color; with a null
                	// fill color the loop visits them but calls nothing.
                	if(background.getFillColor() != null) {
                		background.getFillColor().withAlpha(alpha).getDefaultColor();
                		next.a();
                	}
                }
               
                break;
            case 1:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                MaterialShapeDrawable background2 = (MaterialShapeDrawable) shape;
                int i2 = AppBarLayout.y;
                float elevation = ((Float) animation.getAnimatedValue()).floatValue();
                background2.setElevation(elevation);
                Drawable statusBarForeground = appBarLayout.v;
                if (statusBarForeground instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) statusBarForeground).setElevation(elevation);
                }
                Iterator<AppBarLayout.LiftOnScrollListener> it2 = appBarLayout.r.iterator();
                while (it2.hasNext()) {
                    AppBarLayout.LiftOnScrollListener next2 = it2.next();
                    background2.getResolvedTintColor();
                    next2.a();
                }
               
                break;
            default:
                
                ((ViewPropertyAnimatorUpdateListener) target).a();
                
                break;
        }
    }
}
