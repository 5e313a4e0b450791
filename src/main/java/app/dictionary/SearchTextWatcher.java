/*
 * Runs a search on every edit and debounces history. Each edit cancels the pending Timer and
 * schedules a new one, so only text left unchanged for the whole delay is recorded.
 */
package app.dictionary;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelnedor.dico_universal.DICoActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The search field's TextWatcher: each change searches the text. While the history type accepts
 * kind 0, the query and the word found are added to history after "historyDelay" seconds without
 * typing.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final DICoActivity activity;

    public SearchTextWatcher(DICoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        final String query = text.toString();
        activity.refreshSuggestions(query);
        final SearchController controller = activity.searchController;
        if (controller.history.isTypeAllowed(0)) {
            if (controller.timer != null) {
                controller.timer.cancel();
            }
            // The word and language are read now, after refreshSuggestions, and captured by the
            // task. The entry therefore reflects this edit even if the match moves before the
            // timer fires.
            final String word = controller.currentDictionary.getWord(controller.matchPosition);
            final boolean mainLanguage = controller.isMainLanguage();
            controller.timer = new Timer();
            // The delay is stored in seconds as a string, so the default "2" gives 2000 ms. The
            // task runs on the Timer's own thread, not the main thread.
            controller.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    controller.history.addEntry(query, word, mainLanguage);
                }
            }, 1000L * Integer.parseInt(controller.settings.preferences.getString("historyDelay", "2")));
        }
    }
}
