/*
 * Drives page changes with a main-thread Handler message that re-posts itself. startAutoScroll
 * schedules message 0, and each delivery moves one page and schedules the next. A touch with
 * stopScrollWhenTouch set pauses the chain until the finger lifts. isAutoScroll is checked on
 * every delivery, so clearing it ends the loop at the pending message.
 */
package jp.co.valvilio.orion.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval while auto-scroll is on. Auto-scroll
 * stops when isAutoScroll is cleared and message 0 removed from the handler.
 */
public class AutoScrollViewPager extends ViewPager {

    public boolean isAutoScroll = false;
    /**
     * Milliseconds between pages; a new value applies from the next message scheduled, not the one
     * already pending.
     */
    public long interval = 1500L;
    public boolean isCycle = true;
    public boolean stopScrollWhenTouch = true;
    private boolean stoppedByTouch = false;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0 && isAutoScroll) {
                scrollOnce();
                // Re-posting only here keeps a single message pending at a time.
                sendEmptyMessageDelayed(0, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Dropping pending messages first keeps repeated calls from running two loops at once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page there is nothing to move to, but the timer keeps running.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // E.g. with 3 pages and page 2 showing, next is 3, so it jumps to page 0 without animation
        // when cycling, or stays on the last page otherwise.
        if (next >= count) {
            if (isCycle) {
                setCurrentItem(0, false);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                stoppedByTouch = true;
                isAutoScroll = false;
                handler.removeMessages(0);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
