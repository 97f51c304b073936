/*
 * A vertical, non-reversed LinearLayoutManager whose layout pass catches IndexOutOfBoundsException
 * instead of letting it reach the app.
 */
package jp.co.valvilio.orion.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the RecyclerView "Inconsistency detected" crash when its
 * adapter's data changes during a layout pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager() {
        // LinearLayoutManager does not use the context.
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
