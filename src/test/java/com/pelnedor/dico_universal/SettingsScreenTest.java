/*
 * Checks the settings screen opened from the search screen's menu. open keeps the request intent,
 * so back can deliver the settings' result to the search screen by hand. choose sets a list value
 * the way the list's dialog does, so the change listeners run. restore undoes the default locale
 * and night mode that some tests change, since both are process-wide.
 */
package com.pelnedor.dico_universal;

import static com.pelnedor.dico_universal.Screens.idle;
import static com.pelnedor.dico_universal.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.TwoStatePreference;

import app.dictionary.SettingsFragment;
import app.dictionary.WordAdapter;
import app.dictionary.WordViewHolder;

import com.pelnedor.dico_ger_spa.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends Screens {

    /**
     * Read when JUnit builds this instance, before the test runs; each test gets a new instance.
     */
    private final Locale locale = Locale.getDefault();
    private Intent request;

    @After
    public void restore() {
        Locale.setDefault(locale);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Opens the settings from the search screen's menu. */
    private PreferencesActivity open(DICoActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.preferences_cat);
        request = shadowOf(activity).getNextStartedActivity();
        return Screens.build(PreferencesActivity.class, request);
    }

    private static SettingsFragment fragment(PreferencesActivity screen) {
        return (SettingsFragment) screen.getSupportFragmentManager().findFragmentByTag("PreferenceFragment");
    }

    /** Chooses a value as the list's dialog does. */
    private static void choose(ListPreference preference, String value) {
        // The value is stored only if the change listener accepts it, as in the dialog.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
    }

    /** Back from the settings, and their result to the search screen. */
    private void back(DICoActivity activity, PreferencesActivity screen) throws Exception {
        screen.onBackPressed();
        // The search screen gets RESULT_CANCELED with no data, yet still applies the new settings,
        // as the font and suggestion tests show.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
    }

    private static String summary(ListPreference preference) {
        return preference.getSummary().toString();
    }

    @Test
    public void eachSummaryShowsItsStoredValue() throws Exception {
        SettingsFragment settings = fragment(open(start("fontSize", "22", "locale", "en", "backgroundColor", "1",
                "contextMenuClick", "1", "historyType", "4", "historyDelay", "3")));
        // Each stored value maps to its summary text: fontSize 22 shows "22", backgroundColor 1
        // shows "Light", contextMenuClick 1 shows "Long press", historyType 4 names both save
        // triggers, and historyDelay 3 shows "3 seconds".
        assertEquals("22", summary(settings.fontSizePref));
        assertEquals("English", summary(settings.localePref));
        assertEquals("Light", summary(settings.backgroundPref));
        assertEquals("Open the word menu with: Long press", summary(settings.contextMenuPref));
        assertEquals("Saved on the keyboard action and on leaving the app", summary(settings.historyTypePref));
        assertEquals("Save after 3 seconds without typing", summary(settings.historyDelayPref));
    }

    @Test
    public void onlyHistoryTypeZeroEnablesTheDelay() throws Exception {
        SettingsFragment settings = fragment(open(start()));
        // historyDelay is disabled at the default type and enabled only while historyType is "0".
        assertFalse(settings.historyDelayPref.isEnabled());
        choose(settings.historyTypePref, "0");
        assertTrue(settings.historyDelayPref.isEnabled());
        choose(settings.historyTypePref, "3");
        assertFalse(settings.historyDelayPref.isEnabled());
    }

    @Test
    public void aNewFontSizeAppliesToTheListOnReturn() throws Exception {
        DICoActivity activity = start();
        PreferencesActivity screen = open(activity);
        choose(fragment(screen).fontSizePref, "26");
        back(activity, screen);
        // 26 reaches the adapter and the row's text size, which is 26 sp turned into pixels by the
        // display metrics.
        assertEquals(26, ((WordAdapter) activity.listView.getAdapter()).fontSize);
        WordViewHolder row = (WordViewHolder) activity.listView.findViewHolderForAdapterPosition(0);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, activity.getResources().getDisplayMetrics());
        assertEquals(size, row.value1View.getTextSize(), 0.01f);
    }

    @Test
    public void suggestionsApplyToTheFieldOnReturn() throws Exception {
        DICoActivity activity = start();
        // Suggestions start off. One click on the switch turns them on, and on return the
        // no-suggestions flag is gone.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, activity.editText.getInputType());
        PreferencesActivity screen = open(activity);
        ((TwoStatePreference) fragment(screen).findPreference("enableSuggestions")).performClick();
        back(activity, screen);
        assertEquals(InputType.TYPE_CLASS_TEXT, activity.editText.getInputType());
    }

    @Test
    public void backAfterALocaleOrBackgroundChangeWarnsAndItsButtonCloses() throws Exception {
        // Runs once per key, each on a fresh search screen; background "2" and locale "de" each
        // count as a change that brings the warning.
        for (String key : new String[] {"backgroundColor", "locale"}) {
            PreferencesActivity screen = open(start());
            choose((ListPreference) fragment(screen).findPreference(key), key.equals("locale") ? "de" : "2");
            screen.onBackPressed();
            idle();
            // The first back shows the warning dialog instead of leaving; its positive button then
            // finishes the screen.
            assertFalse(screen.isFinishing());
            ((AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PreferencesWarningDialogFragment"))
                    .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backWithoutAChangeLeaves() throws Exception {
        PreferencesActivity screen = open(start());
        screen.onBackPressed();
        // Without a change, back finishes at once, with no dialog and no idle.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChosenLocaleAndADarkBackgroundApply() throws Exception {
        DICoActivity activity = start("locale", "de", "backgroundColor", "2");
        // Background "2" is applied as night mode on, and locale "de" gives German titles on both
        // screens.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Deutsch → Spanisch", activity.languageItem.getTitle().toString());
        PreferencesActivity screen = open(activity);
        assertEquals("DICo Deutsch-Spanisch", screen.getSupportActionBar().getTitle().toString());
    }
}
