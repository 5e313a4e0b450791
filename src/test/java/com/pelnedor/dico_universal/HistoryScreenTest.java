/*
 * Checks the history screen and the HistoryManager behind it. openHistory starts the search screen
 * with historyType "1", saves two words by the keyboard's search action, and builds the
 * HistoryActivity from the intent that the History menu item records. row reads a row's texts, and
 * clearAll drives the clear-all dialog. The last three tests use a HistoryManager on freshly reset
 * settings, with no screen.
 */
package com.pelnedor.dico_universal;

import static com.pelnedor.dico_universal.Screens.idle;
import static com.pelnedor.dico_universal.Screens.reset;
import static com.pelnedor.dico_universal.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import app.dictionary.AppSettings;
import app.dictionary.HistoryItem;
import app.dictionary.HistoryManager;
import app.dictionary.WordViewHolder;

import com.pelnedor.dico_ger_spa.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest extends Screens {

    private DICoActivity activity;

    /** Saves "Haus", then "perro" (other list) by the keyboard's action; opens History from the menu. */
    private HistoryActivity openHistory() throws Exception {
        activity = start("historyType", "1");
        for (String word : new String[] {"Haus", "perro"}) {
            activity.editText.setText(word);
            // idle runs the search that the typing started, so "perro" is saved after the switch
            // to the other list, as the row "el perro | der Hund" shows.
            idle();
            activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        shadowOf(activity).clickMenuItem(R.id.history_cat);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HistoryActivity history = Screens.build(HistoryActivity.class, intent);
        idle();
        return history;
    }

    private static String row(HistoryActivity history, int position) {
        // The holder is null for a position that is not laid out, so only rows on screen can be
        // read.
        WordViewHolder holder = (WordViewHolder) history.historyList.findViewHolderForAdapterPosition(position);
        return holder.value1View.getText() + " | " + holder.value2View.getText();
    }

    private static void clearAll(HistoryActivity history, int button) throws Exception {
        shadowOf(history).clickMenuItem(R.id.clear_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static HistoryManager manager() {
        reset();
        return new HistoryManager(AppSettings.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theScreenShowsNewestFirstWithTranslations() throws Exception {
        HistoryActivity history = openHistory();
        assertEquals(2, history.historyList.getAdapter().getItemCount());
        // Newest first: "perro" was saved last, so it is row 0. Each headword gets its article,
        // and its translations are joined by ", ".
        assertEquals("el perro | der Hund", row(history, 0));
        assertEquals("das Haus | la casa, el hogar", row(history, 1));
    }

    @Test
    public void aTapReturnsTheWordToTheSearchScreenInItsDirection() throws Exception {
        HistoryActivity history = openHistory();
        View older = history.historyList.findViewHolderForAdapterPosition(1).itemView;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up 10 px into the older row make a tap on "Haus".
            history.historyList.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, older.getY() + 10, 0));
        }
        Intent data = shadowOf(history).getResultIntent();
        assertEquals(-1, shadowOf(history).getResultCode());
        assertTrue(data.getBooleanExtra("HISTORY_MAIN_LANGUAGE", false));
        assertEquals("H[au]s", data.getStringExtra("HISTORY_DATA"));
        // Robolectric passes no result between the two screens, so it is handed over by hand. The
        // direction then returns to main, and the field shows the headword without its marks.
        activity.onActivityResult(1001, -1, data);
        assertTrue(activity.searchController.isMainLanguage());
        assertEquals("Haus", activity.editText.getText().toString());
    }

    @Test
    public void clearAllAsksThenEmptiesTheList() throws Exception {
        HistoryActivity history = openHistory();
        // The negative button keeps both entries; only the positive one empties both the list and
        // the manager.
        clearAll(history, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, history.historyList.getAdapter().getItemCount());
        clearAll(history, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, history.historyList.getAdapter().getItemCount());
        assertEquals(0, history.historyManager.getLength());
    }

    @Test
    public void theRingWrapsFrom249To0AndReadsNewestFirst() {
        HistoryManager history = manager();
        // 251 distinct entries overfill a ring of 250 by one. Entry i lands at index i mod 250, so
        // entry 250 goes to 0 and entry 251 replaces "q1" at index 1.
        for (int i = 1; i <= 251; i++) {
            history.addEntry("q" + i, "w" + i, i % 2 == 0);
        }
        assertEquals(1, history.getLastIndex());
        ArrayList items = history.loadHistory();
        assertEquals(250, items.size());
        // Reading newest first gives w251, w250, w249. isMain was i % 2 == 0, so item 0 (251) is
        // false and item 1 (250) is true.
        for (int i = 0; i < 3; i++) {
            assertEquals("w" + (251 - i), ((HistoryItem) items.get(i)).text);
            assertEquals(i % 2 == 1, ((HistoryItem) items.get(i)).isMain);
        }
    }

    @Test
    public void repeatsAreSkippedUntilAClear() {
        HistoryManager history = manager();
        history.addEntry("Haus", "Haus/3", true);
        history.addEntry("Haus", "Haus/3", true);
        history.addEntry("haus", "Haus/3", true);
        assertEquals(1, history.getLength());
        // Besides the exact repeat, "haus" with the same target was also skipped. Emptying the
        // length and the remembered query and target acts as a clear, after which the entry counts
        // again.
        history.setLength(0);
        history.lastQuery = "";
        history.lastTarget = "";
        history.addEntry("Haus", "Haus/3", true);
        assertEquals(1, history.getLength());
    }

    @Test
    public void eachHistoryTypeAcceptsItsKinds() {
        String[] accepted = {"012", "1", "2", "3", "12"};
        for (int type = 0; type <= 4; type++) {
            for (int kind = 0; kind <= 3; kind++) {
                // accepted[type] lists the accepted kinds as digits, and '0' + kind is that
                // digit's char. So type 3 with kind 2 checks "3".indexOf('2') and expects false.
                assertEquals(type + "/" + kind, accepted[type].indexOf('0' + kind) >= 0, HistoryManager.isCompatible(kind, type));
            }
        }
    }
}
