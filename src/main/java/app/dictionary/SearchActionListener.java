/*
 * Records a history entry when the keyboard action fires. It pairs the typed text with the entry
 * at the controller's current match position; that word is null if the position is outside the
 * list.
 */
package app.dictionary;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pelnedor.dico_universal.DICoActivity;

/**
 * The search field's editor action listener: the keyboard's action adds the query and the word
 * found to history while the history type accepts kind 1.
 */
public final class SearchActionListener implements TextView.OnEditorActionListener {

    public final DICoActivity activity;

    public SearchActionListener(DICoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        SearchController controller = activity.searchController;
        if (controller.history.isTypeAllowed(1)) {
            controller.history.addEntry(view.getText().toString(), controller.currentDictionary.getWord(controller.matchPosition), controller.isMainLanguage());
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
