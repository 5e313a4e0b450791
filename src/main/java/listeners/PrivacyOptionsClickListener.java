/*
 * Passes the click to the fragment's consent information together with the hosting activity.
 * Returning true marks the click as handled, so the preference takes no default action.
 */
package listeners;

import androidx.preference.Preference;

import app.dictionary.SettingsFragment;

/**
 * The consent preference's click listener: shows the privacy options form.
 */
public final class PrivacyOptionsClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public PrivacyOptionsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.consentInformation.showPrivacyOptionsForm(fragment.requireActivity());
        return true;
    }
}
