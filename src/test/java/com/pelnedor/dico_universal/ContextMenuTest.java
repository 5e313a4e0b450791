/*
 * Robolectric tests of the word context menu, driven by real touches. Each test types Haus,
 * presses its row, then picks a menu row. For that entry the rows are la casa, el hogar, copy all
 * and add to history, so rows 0 to 3 address them.
 */
package com.pelnedor.dico_universal;

import static com.pelnedor.dico_universal.Screens.idle;
import static com.pelnedor.dico_universal.Screens.preferences;
import static com.pelnedor.dico_universal.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dictionary.HistoryManager;
import app.dictionary.SearchController;

import com.pelnedor.dico_ger_spa.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest extends Screens {

    /** Starts, finds "Haus" and taps or long-presses its row. */
    private static DICoActivity pressHaus(boolean longPress, String... settings) throws Exception {
        DICoActivity activity = start(settings);
        activity.editText.setText("Haus");
        idle();
        // idle lets the search settle so that matchPosition points at the Haus row; the touch then
        // goes to the centre of that row's view.
        View row = activity.listView.findViewHolderForAdapterPosition(activity.searchController.matchPosition).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advancing the main looper past the long-press timeout lets the GestureDetector's
            // delayed message fire between down and up, which turns the gesture into a long press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return activity;
    }

    private static AlertDialog menu(DICoActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ContextMenuDialogFragment");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /** Touches viewId (0: nothing) in the menu's row, then chooses the row. */
    private static void choose(DICoActivity activity, int row, int viewId) throws Exception {
        ListView list = menu(activity).getListView();
        View item = list.getChildAt(row);
        if (viewId != 0) {
            long now = SystemClock.uptimeMillis();
            // The down on the chosen view is dispatched before the item click. The tests show the
            // outcome depends on it: on the text view the row copies its translation, and on the
            // search icon it searches that translation instead.
            item.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        list.performItemClick(item, row, list.getAdapter().getItemId(row));
        idle();
    }

    private static String clip(DICoActivity activity) {
        // Reads the first item of the primary clip; this throws if nothing was copied.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aTapOpensTheMenuAndTouchingATranslationCopiesIt() throws Exception {
        DICoActivity activity = pressHaus(false, "contextMenuClick", "0");
        // Row 1 is the second translation. With tap mode 0, the tap opened the menu.
        choose(activity, 1, R.id.contextMenuTextView);
        assertEquals("el hogar", clip(activity));
        assertEquals(activity.getString(R.string.list_view_context_menu_copy_toast) + "el hogar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAllPutsEveryTranslation() throws Exception {
        DICoActivity activity = pressHaus(false);
        choose(activity, 2, 0);
        assertEquals("la casa, el hogar", clip(activity));
    }

    @Test
    public void theSearchIconSearchesTheTranslationInTheOtherList() throws Exception {
        // With bidirectional search off, the search icon switches the app to the other list,
        // stores mainLanguage as false and searches the bare word casa.
        preferences().edit().putBoolean("bidirectionalSearch", false).commit();
        DICoActivity activity = pressHaus(false);
        choose(activity, 0, R.id.imageViewSearch);
        assertFalse(preferences().getBoolean("mainLanguage", true));
        assertEquals("casa", activity.editText.getText().toString());
        SearchController controller = activity.searchController;
        assertEquals("casa/2\tH[au]s/3;H{ei}m/3", controller.currentDictionary.getWord(controller.matchPosition));
    }

    @Test
    public void addToHistoryOnlyForHistoryTypeThree() throws Exception {
        // Row 3 is add to history. History type 1 ignores it and leaves the history empty, while
        // type 3 stores the whole entry line.
        DICoActivity activity = pressHaus(false, "historyType", "1");
        choose(activity, 3, 0);
        assertEquals(0, activity.searchController.history.getLength());
        activity = pressHaus(false, "historyType", "3");
        choose(activity, 3, 0);
        HistoryManager history = activity.searchController.history;
        assertEquals("H[au]s/3\tc[a]sa/2;h{o}gar/1", history.getEntry(history.getLastIndex()));
    }

    @Test
    public void theSettingChoosesTapOrLongPress() throws Exception {
        // Mode 0 opens the menu only on a tap, and mode 1 only on a long press. Whether the menu
        // opened is checked through its fragment tag.
        assertNull(menu(pressHaus(true, "contextMenuClick", "0")));
        assertNull(menu(pressHaus(false, "contextMenuClick", "1")));
        assertNotNull(menu(pressHaus(true, "contextMenuClick", "1")));
    }
}
