/*
 * Kind 0 asks the view for a new layout. Any other kind focuses the view and then posts a
 * SoftInputShower.
 */
package unnamed;

import android.view.View;

public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewActionRunnable(int i, View view) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                view.requestLayout();
                return;
            default:
                view.requestFocus();
                // Posting puts the keyboard request in a later message, after the focus request
                // has run.
                view.post(new SoftInputShower(view));
                return;
        }
    }
}
