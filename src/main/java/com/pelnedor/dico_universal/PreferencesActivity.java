/*
 * Hosts the settings fragment under the tag PreferenceFragment and sets up the action bar with the
 * app's full name; back presses are checked against that fragment before the screen closes.
 */
package com.pelnedor.dico_universal;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnedor.dico_ger_spa.R;

import app.dictionary.AppSettings;
import app.dictionary.BaseActivity;
import dictionary.PreferencesWarningDialogFragment;
import app.dictionary.SettingsFragment;

public class PreferencesActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        // The tag must match the one given when the fragment is added in onCreate; the lookup
        // returns null if no fragment with that tag is attached.
        SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("PreferenceFragment");

        // Back shows a warning dialog instead of leaving only when the fragment's warningShown
        // flag is set and the fragment is visible. Otherwise back behaves as usual.
        if (fragment != null) {
            // Only warn while the settings screen is actually shown
            boolean visible = fragment.isVisible();

            if (visible && fragment.warningShown) {
                new PreferencesWarningDialogFragment().show(getSupportFragmentManager(), "PreferencesWarningDialogFragment");
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Get settings
        AppSettings settings = AppSettings.getInstance(getApplicationContext());
        // The locale is set before super.onCreate, unlike the other screens, which set it after.
        setLocale(settings.preferences.getString("locale", ""));
        super.onCreate(savedInstanceState);
        applyNightMode(settings.getBackgroundColor());

        // The fragment is added only on a fresh create, because after recreation the
        // FragmentManager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(android.R.id.content, new SettingsFragment(), "PreferenceFragment");
            fragmentTransaction.commit();
        }
        
        // Create actionbar
        WindowDecorActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Each call sets only the bit named in its mask, so custom view, home logo and title
            // are all switched on together.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        
            actionBar.setLogo(AppCompatResources.getDrawable(actionBar.getThemedContext(), R.mipmap.ic_launcher_actionbar));
        
            String actionBarTitle = getResources().getString(R.string.app_name_full);
            actionBar.setTitle(actionBarTitle);
        }
    }
}
