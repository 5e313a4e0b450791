/*
 * Holds two public fields that nothing in this class assigns. The preference screen itself comes
 * from subclasses, since onCreatePreferences stays abstract.
 */
package app.dictionary;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import ump.ConsentInformationImpl;

/**
 * The base of the settings screen's fragment: the activity that hosts it and the consent
 * information that decides whether the privacy options are offered.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    public FragmentActivity hostActivity;
    public ConsentInformationImpl consentInformation;
}
