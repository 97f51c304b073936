/*
 * Serves three listener roles for a view kept as a plain ViewGroup, casting it as each role needs.
 * The insets callback b passes the insets to SearchView.e. The padding callback a adds the
 * horizontal system insets to a SearchView child's padding. The touch exploration callback makes a
 * SearchBar focusable in touch mode while exploration is on.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener
        implements OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener
{
    public final ViewGroup group;

    public SearchViewInsetsListener(ViewGroup group)
    {
        this.group = group;
    }

    @Override
    public final WindowInsetsCompat b(View view, WindowInsetsCompat insetsCompat)
    {
        SearchView.e((SearchView) group, insetsCompat);
        
        return insetsCompat;
    }

    // Adds the horizontal system window insets to the view's relative padding
    @Override
    public final WindowInsetsCompat a(View child, WindowInsetsCompat insetsCompat, ViewUtils.RelativePadding padding)
    {
    	View viewGroup = ((SearchView) group).h;
        boolean isRtl = ViewUtils.f(viewGroup);
        // When ViewUtils.f returns true, the padding's a and c values swap sides before the insets
        // are added: with f false, a of 8 and a left inset of 24 give left padding 32, while with
        // f true c goes on the left instead.
        int i = isRtl ? padding.c : padding.a;
        int i2 = padding.b;
        int i3 = isRtl ? padding.a : padding.c;
        int i4;
        int systemWindowInsetLeft = i + insetsCompat.getSystemWindowInsetLeft();
        i3 += insetsCompat.getSystemWindowInsetRight();
        i4 = padding.d;
        viewGroup.setPadding(systemWindowInsetLeft, i2, i3, i4);
        return insetsCompat;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
    	SearchBar group = (SearchBar) this.group;
        int i = SearchBar.n0;
        group.setFocusableInTouchMode(enabled);
    }
}
