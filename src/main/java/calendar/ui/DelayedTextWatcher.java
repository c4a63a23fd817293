/*
 * Debounces text edits: each change cancels the pending message and queues a new one that carries
 * the Editable. The main-thread handler therefore gets only the text left after 220 ms with no
 * further edits.
 */
package calendar.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import handlers.DelayedTextHandler;

public final class DelayedTextWatcher implements TextWatcher {
    public final int sourceId;
    public final CalendarSettingsFragment fragment;
    public final DelayedTextHandler handler;

    /**
     * sourceId and fragment are kept on the watcher, which is handed to the handler as its owner.
     */
    public DelayedTextWatcher(CalendarSettingsFragment fragment, int sourceId) {
        this.sourceId = sourceId;
        this.fragment = fragment;
        handler = new DelayedTextHandler(this, Looper.getMainLooper());
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Handler handler = this.handler;
        handler.sendMessageDelayed(
                handler.obtainMessage(1, editable), 220L);
    }

    @Override
    public final void beforeTextChanged(
            CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(
            CharSequence charSequence, int start, int before, int count) {
        // Android calls onTextChanged before afterTextChanged for each edit, so this removal
        // clears the previous message before the new one is queued.
        handler.removeMessages(1);
    }
}
