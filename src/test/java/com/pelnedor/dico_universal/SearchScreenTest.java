/*
 * Checks the search screen. Each test starts a fresh DICoActivity through Screens.start with its
 * settings, types into the field and lets the search run with idle. It then reads the list's
 * scroll position, the field's background resource, the direction or the saved history.
 * firstVisible gives the row scrolled to the top, which is the found headword, and newest reads
 * the entry at the history's last index.
 */
package com.pelnedor.dico_universal;

import static com.pelnedor.dico_universal.Screens.idle;
import static com.pelnedor.dico_universal.Screens.preferences;
import static com.pelnedor.dico_universal.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelnedor.dico_ger_spa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest extends Screens {

    private static int firstVisible(DICoActivity activity) {
        return ((LinearLayoutManager) activity.listView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static String newest(DICoActivity activity) {
        return activity.searchController.history.getEntry(activity.searchController.history.getLastIndex());
    }

    private static int background(DICoActivity activity) {
        // The resource the background was created from tells the normal field from the red one.
        return shadowOf(activity.editText.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheStoredDirectionsListAndCountsARun() throws Exception {
        // Set before start, which writes only the pairs it is given, so the screen opens on the
        // other list.
        preferences().edit().putBoolean("mainLanguage", false).commit();
        DICoActivity activity = start();
        assertEquals(activity.searchController.otherDictionary.size(), activity.listView.getAdapter().getItemCount());
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.language_button_cat));
        assertTrue(activity.editText.hasFocus());
        assertEquals(1, preferences().getInt("runNo", 0));
    }

    @Test
    public void typingScrollsToTheHeadwordAndMarksAMiss() throws Exception {
        DICoActivity activity = start();
        activity.editText.setText("hund");
        idle();
        // "hund" finds "Hund" regardless of case, and the list scrolls that headword to the top.
        assertEquals(activity.searchController.mainDictionary.findIndex("Hund"), firstVisible(activity));
        assertEquals(R.drawable.apptheme_edit_text_holo_dark, background(activity));
        activity.editText.setText("Hundx");
        idle();
        // No headword matches "Hundx", so the field turns red while the direction stays main.
        assertEquals(R.drawable.apptheme_edit_text_holo_dark_red, background(activity));
        assertTrue(activity.searchController.isMainLanguage());
    }

    @Test
    public void aWordOnlyInTheOtherListSwitchesTheDirection() throws Exception {
        DICoActivity activity = start();
        activity.editText.setText("perro");
        idle();
        // Found only in the other list, "perro" switches the direction, stores it in mainLanguage
        // and renames the language item; the field stays normal.
        assertFalse(preferences().getBoolean("mainLanguage", true));
        assertEquals(activity.getString(R.string.language_button_title2), activity.languageItem.getTitle().toString());
        assertEquals(R.drawable.apptheme_edit_text_holo_dark, background(activity));
        assertEquals("perro/1\tH{u}nd/1", activity.searchController.currentDictionary.getWord(firstVisible(activity)));
    }

    @Test
    public void theMenuSwitchFlipsTheDirectionAndSearchesAgain() throws Exception {
        // A null value removes bidirectionalSearch, leaving the app's default.
        DICoActivity activity = start("bidirectionalSearch", null);
        activity.editText.setText("hotel");
        idle();
        // The switch flips to the other list and searches "hotel" again there.
        shadowOf(activity).clickMenuItem(R.id.switch_cat);
        idle();
        assertFalse(activity.searchController.isMainLanguage());
        assertEquals(activity.getString(R.string.language_button_title2), activity.languageItem.getTitle().toString());
        assertEquals("hotel/1\tHotel/3", activity.searchController.currentDictionary.getWord(firstVisible(activity)));
    }

    @Test
    public void theKeyboardActionSavesHistoryOnlyWhereTheTypeAllows() throws Exception {
        DICoActivity activity = start("historyType", "1");
        activity.editText.setText("Hund");
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With historyType 1, the keyboard action saves the entry at once, with no idle needed.
        assertEquals("Hund/1\tp{e}rro/1", newest(activity));
        activity = start("historyType", "3");
        activity.editText.setText("Katze");
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second start keeps the stored history. With historyType 3 the action saves nothing,
        // so "Hund" is still the newest entry.
        assertEquals("Hund/1\tp{e}rro/1", newest(activity));
    }

    @Test
    public void aPauseInTypingSavesHistoryForTypeZero() throws Exception {
        DICoActivity activity = start("historyType", "0", "historyDelay", "1");
        activity.editText.setText("Zug");
        // historyDelay is 1 s. This loop waits in real time, up to 50 × 100 ms = 5 s, and stops
        // once an entry appears; it never idles the main looper.
        for (int i = 0; i < 50 && activity.searchController.history.getLength() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals("Zug/1\ttr{e}n/1", newest(activity));
    }

    @Test
    public void leavingTheAppSavesHistoryForTypeTwo() throws Exception {
        DICoActivity activity = start("historyType", "2");
        activity.editText.setText("ab");
        activity.onStop();
        // Leaving with "ab" saves nothing; leaving with "Tisch" saves it together with its
        // translation.
        assertEquals(0, activity.searchController.history.getLength());
        activity.editText.setText("Tisch");
        activity.onStop();
        assertEquals("Tisch/1\tm{e}sa/2", newest(activity));
    }

    @Test
    public void theClearIconEmptiesTheField() throws Exception {
        DICoActivity activity = start();
        activity.editText.setText("Haus");
        long now = SystemClock.uptimeMillis();
        // An up event 1 px inside the right edge, where the clear icon sits, empties the field.
        activity.editText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, activity.editText.getWidth() - 1, 5, 0));
        assertEquals("", activity.editText.getText().toString());
    }

    @Test
    public void rateTheAppOpensTheMarketLink() throws Exception {
        DICoActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.rate_app_cat);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.market_link), intent.getDataString());
    }
}
