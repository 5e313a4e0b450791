/*
 * Robolectric tests of the consent and ad flow through the real screens, plus direct checks of how
 * consent responses become results. The UI tests start the main activity through Screens helpers
 * and inspect the banner, the settings' privacy preference and the exit dialog. The handle helpers
 * skip the screens and feed a hand-made ConsentResponse straight to HistoryManager.
 */
package com.pelnedor.dico_universal;

import static com.pelnedor.dico_universal.Screens.idle;
import static com.pelnedor.dico_universal.Screens.preferences;
import static com.pelnedor.dico_universal.Screens.reset;
import static com.pelnedor.dico_universal.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import app.dictionary.HistoryManager;
import app.dictionary.SettingsFragment;

import com.pelnedor.dico_ger_spa.R;

import core.ConsentUpdateTask;

import ump.ConsentException;
import ump.ConsentResponse;
import ump.ConsentStore;
import ump.ConsentUpdateResult;
import ump.PreferencesHolder;
import ump.PrivacyOptionsRequirement;
import ump.StorageAction;
import ump.TaskRunner;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest extends Screens {

    /** The privacy options of the settings opened from the menu. */
    private static Preference privacyOptions(DICoActivity activity) {
        // Opening the settings from the menu only records an intent. The activity is then built
        // from that intent, and its fragment is found by tag.
        shadowOf(activity).clickMenuItem(R.id.preferences_cat);
        PreferencesActivity screen = Screens.build(PreferencesActivity.class, shadowOf(activity).getNextStartedActivity());
        return ((SettingsFragment) screen.getSupportFragmentManager().findFragmentByTag("PreferenceFragment"))
                .findPreference(activity.getString(R.string.pref_app_consent_key));
    }

    private static ConsentUpdateResult handle(int consentStatus, int privacyOptions, List<String> storedInfo, List<StorageAction> storageActions) {
        ConsentResponse response = new ConsentResponse();
        response.consentStatus = consentStatus;
        response.privacyOptions = privacyOptions;
        response.storedInfo = storedInfo;
        response.storageActions = storageActions;
        // The TaskRunner runs each task at once on the calling thread, so the store's writes are
        // finished when handleResponse returns and the preferences can be checked right away.
        ConsentStore store = new ConsentStore(new TaskRunner(Runnable::run), new PreferencesHolder(preferences()));
        return new HistoryManager(store, response).handleResponse();
    }

    private static ConsentUpdateResult handle(int consentStatus, int privacyOptions) {
        return handle(consentStatus, privacyOptions, List.of(), List.of());
    }

    @Test
    public void withoutConsentRequiredTheBannerShowsAndPrivacyOptionsAreHidden() throws Exception {
        DICoActivity activity = start();
        // In the default consent state ads may be requested, so the banner loaded and became
        // visible, and the privacy preference stays hidden.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertFalse(privacyOptions(activity).isVisible());
    }

    @Test
    public void withConsentRequiredNoBannerAndPrivacyOptionsShowTheForm() throws Exception {
        reset();
        // The flag is set after reset and before the activity is built, so the consent update that
        // runs during creation sees it. idle then runs whatever that update posted.
        ConsentUpdateTask.required = true;
        DICoActivity activity = Screens.build(DICoActivity.class, null);
        idle();
        assertEquals(View.GONE, activity.adView.getVisibility());
        Preference preference = privacyOptions(activity);
        assertTrue(preference.isVisible());
        preference.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOpensTheExitDialogWhereYesLeavesAndNoStays() throws Exception {
        DICoActivity activity = start();
        // No is pressed first because the same activity is reused and must still be open for the
        // yes round, which finishes it.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity.onBackPressed();
            idle();
            DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitDialogFragment");
            ((AlertDialog) exit.getDialog()).getButton(button).performClick();
            idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
        }
    }

    @Test
    public void statusAndPrivacyCodesMapToConsentStatesAndRequirements() {
        // Each row pairs a status code with the consentStatus value expected back, always using
        // privacy code 3, which does not require the options.
        for (int[] row : new int[][] {{2, 3}, {3, 3}, {4, 3}, {5, 2}, {6, 1}}) {
            assertEquals("status " + row[0], row[1], handle(row[0], 3).consentStatus);
        }
        // With status 6, privacy code 2 requires the options and code 3 does not.
        assertEquals(PrivacyOptionsRequirement.REQUIRED, handle(6, 2).privacyOptionsRequirement);
        assertEquals(PrivacyOptionsRequirement.NOT_REQUIRED, handle(6, 3).privacyOptionsRequirement);
    }

    @Test
    public void errorCodesAndABadPrivacyCodeThrow() {
        // Status 7 and privacy code 1 both fail with code 1; status 8 fails with code 3.
        assertEquals(1, assertThrows(ConsentException.class, () -> handle(7, 3)).code);
        assertEquals(3, assertThrows(ConsentException.class, () -> handle(8, 3)).code);
        assertEquals(1, assertThrows(ConsentException.class, () -> handle(6, 1)).code);
    }

    @Test
    public void storageActionsWriteAndClearAndTheStoredInfoIsKept() {
        preferences().edit().putBoolean("old", true).commit();
        // Action type 2 writes true under its key and type 3 removes the key. The stored info list
        // is saved as a string set under stored_info.
        handle(6, 3, List.of("x", "y"), List.of(new StorageAction("new", 2), new StorageAction("old", 3)));
        assertTrue(preferences().getBoolean("new", false));
        assertFalse(preferences().contains("old"));
        assertEquals(Set.of("x", "y"), preferences().getStringSet("stored_info", null));
    }
}
