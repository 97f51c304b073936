/*
 * Debounces autocomplete filtering. Each keystroke replaces a single pending message on a
 * main-thread Handler, and only a message that survives the delay reaches the real filtering.
 * onSearchCompleted cancels that message and closes the drop-down.
 */
package jp.co.valvilio.orion.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * AutoCompleteTextView that filters only once typing has paused, so the auto-suggest server is
 * asked once per pause instead of once per key.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    /**
     * One message code, so removeMessages can cancel the pending filter without touching anything
     * else.
     */
    public static final int MESSAGE_TEXT_CHANGED = 100;
    /**
     * Example: keys at 0, 200 and 400 ms filter once, at 1150 ms, with the latest text.
     */
    public static final int AUTOCOMPLETE_DELAY_MS = 750;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The key code travels in arg1 and the text in obj, as packed by performFiltering.
            filterNow((CharSequence) msg.obj, msg.arg1);
        }
    };

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // A newer key press replaces the pending one, so only the text after the pause is sent.
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        // The message holds the text as it was at this key press.
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_TEXT_CHANGED, keyCode, 0, text),
                AUTOCOMPLETE_DELAY_MS);
    }

    private void filterNow(CharSequence text, int keyCode) {
        // Goes straight to the superclass, because calling the overridden performFiltering would
        // only queue another delayed message.
        super.performFiltering(text, keyCode);
    }

    /**
     * Drops a pending filter and closes the suggestions once a search has run.
     */
    public void onSearchCompleted() {
        handler.removeMessages(MESSAGE_TEXT_CHANGED);
        dismissDropDown();
    }
}
