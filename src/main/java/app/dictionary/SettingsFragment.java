/*
 * Builds the settings screen from its preference XML, then shows each chosen value in that
 * preference's summary, first in onResume and then on every change. The history type summary comes
 * from a string array indexed by the stored value, and the history delay option is enabled only
 * for type 0. A change of locale or background sets warningShown, which survives recreation
 * through the saved state. When an activity is attached, the consent entry gets a click listener
 * if privacy options are required and is hidden otherwise.
 */
package app.dictionary;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.pelnedor.dico_ger_spa.R;

import listeners.PrivacyOptionsClickListener;

import ump.ConsentComponents;

/**
 * Preference screen that keeps each summary in step with its value. It listens for changes only
 * between onResume() and onPause().
 */
public class SettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Looked up by key in onCreatePreferences; the lifecycle methods rely on each key being
     * present in the XML.
     */
    public ListPreference fontSizePref;
    public ListPreference localePref;
    public ListPreference backgroundPref;
    public ListPreference contextMenuPref;
    public ListPreference historyTypePref;
    public ListPreference historyDelayPref;
    public Preference appVersionPref;
    /**
     * Indexed by history type; the type is checked against the array's length before use.
     */
    public String[] historyTypeSummaries;
    /**
     * Set when the locale or background changes. onSaveInstanceState and onViewStateRestored carry
     * it under the key Warning.
     */
    public boolean warningShown;

    /**
     * Counterpart of the registration in onResume(); without it the listener would keep firing
     * after this point.
     */
    @Override
    public final void onPause() {
        PreferenceManager screenManager = getPreferenceScreen().getPreferenceManager();
        (screenManager != null ? screenManager.getSharedPreferences() : null).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The summaries are refreshed here because values may have changed while the screen was
        // paused and not listening.
        fontSizePref.setSummary(fontSizePref.getEntry());
        localePref.setSummary(localePref.getEntry());
        backgroundPref.setSummary(backgroundPref.getEntry());
        contextMenuPref.setSummary(getResources().getString(R.string.pref_context_menu_click_summary) + " " + contextMenuPref.getEntry());
        // Falls back to type 2 when the value is not a number or has no summary, for example -1 or
        // any number at or past the array's length.
        int historyType = 2;
        try {
            historyType = Integer.parseInt(historyTypePref.getValue());
        } catch (NumberFormatException e) {
        }
        if (historyType < 0 || historyType >= historyTypeSummaries.length) historyType = 2;
        historyTypePref.setSummary(historyTypeSummaries[historyType]);
        // The delay option is on only for history type 0.
        historyDelayPref.setEnabled(historyType == 0);
        historyDelayPref.setSummary(getResources().getString(R.string.pref_history_delay_summary_1) + " " + historyDelayPref.getEntry() + " " + getResources().getString(R.string.pref_history_delay_summary_2));
        appVersionPref.setSummary(getResources().getString(R.string.app_version) + " " + getResources().getString(R.string.app_major_minor));
        // Registers only after the summaries are set; onPause removes the listener again.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    // keeps the warning flag in the saved state
    @Override
    public final void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        outBundle.putBoolean("Warning", warningShown);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Each cast expects the preference with that key to be a ListPreference in the XML;
        // appNameVersion is a plain Preference.
        fontSizePref = (ListPreference) findPreference("fontSize");
        localePref = (ListPreference) findPreference("locale");
        backgroundPref = (ListPreference) findPreference("backgroundColor");
        contextMenuPref = (ListPreference) findPreference("contextMenuClick");
        historyTypePref = (ListPreference) findPreference("historyType");
        historyDelayPref = (ListPreference) findPreference("historyDelay");
        appVersionPref = findPreference("appNameVersion");
        historyTypeSummaries = getResources().getStringArray(R.array.history_type_summary_entries);
        // onViewStateRestored() may later restore this from saved state.
        warningShown = false;
        // hostActivity and consentInformation are fields of the base class. The consent part is
        // skipped while no activity is attached.
        if ((hostActivity = getActivity()) != null) {
            consentInformation = ConsentComponents.get(getActivity()).consentInformationProvider.get();
            Preference consentPreference = findPreference(getResources().getString(R.string.pref_app_consent_key));
            // When consent is required, the preference gets a click action. Otherwise a visible
            // preference is hidden.
            if (consentInformation.getPrivacyOptionsRequirement() == ump.PrivacyOptionsRequirement.REQUIRED) {
                consentPreference.setOnPreferenceClickListener(new PrivacyOptionsClickListener(this));
            } else if (consentPreference.isVisible()) {
                consentPreference.setVisible(false);
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key is compared on its own, so only the summary of the changed preference is
        // updated.
        if (key.equals("fontSize")) {
            fontSizePref.setSummary(fontSizePref.getEntry());
        }
        if (key.equals("locale")) {
            localePref.setSummary(localePref.getEntry());
            // Only locale and background changes set the flag; other keys leave it as it was.
            warningShown = true;
        }
        if (key.equals("backgroundColor")) {
            backgroundPref.setSummary(backgroundPref.getEntry());
            warningShown = true;
        }
        if (key.equals("contextMenuClick")) {
            contextMenuPref.setSummary(getResources().getString(R.string.pref_context_menu_click_summary) + " " + contextMenuPref.getEntry());
        }
        if (key.equals("historyType")) {
            // Same fallback and delay toggle as in onResume().
            int historyType = 2;
            try {
                historyType = Integer.parseInt(historyTypePref.getValue());
            } catch (NumberFormatException e) {
            }
            if (historyType < 0 || historyType >= historyTypeSummaries.length) historyType = 2;
            historyTypePref.setSummary(historyTypeSummaries[historyType]);
            historyDelayPref.setEnabled(historyType == 0);
        }
        if (key.equals("historyDelay")) {
            historyDelayPref.setSummary(getResources().getString(R.string.pref_history_delay_summary_1) + " " + historyDelayPref.getEntry() + " " + getResources().getString(R.string.pref_history_delay_summary_2));
        }
    }

    // restores the warning flag from the saved state
    @Override
    public final void onViewStateRestored(Bundle inBundle) {
        super.onViewStateRestored(inBundle);
        // A null bundle means a fresh start, so the false set in onCreatePreferences stays.
        if (inBundle != null) {
            warningShown = inBundle.getBoolean("Warning", false);
        }
    }
}
