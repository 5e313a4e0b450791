package com.pelnedor.dico_universal;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import appcompat.WindowDecorActionBar;

import com.pelnedor.dico_ger_spa.R;

import core.ViewCompat;

import app.dictionary.AppSettings;
import app.dictionary.BaseActivity;
import dictionary.PreferencesWarningDialogFragment;
import app.dictionary.SettingsFragment;

import res.AppCompatResources;

/**
 * Settings screen that hosts SettingsFragment under the tag "PreferenceFragment".
 */
public class PreferencesActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {
        SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("PreferenceFragment");

        // Back shows a warning dialog instead of leaving only when the fragment's warningShown
        // flag is set and its view is on screen. On screen means a host is present, the fragment
        // is added and not hidden, and its view is attached to a window and VISIBLE. Otherwise
        // back behaves as usual.
        if (fragment != null) {
            // Only warn while the settings screen is actually shown
            FragmentHostCallback host = fragment.mHost;
            boolean visible = false;

            if (host != null && fragment.mAdded && !fragment.mHidden) {
                View view = fragment.mView;

                if (view != null && view.getWindowToken() != null && fragment.mView.getVisibility() == View.VISIBLE) {
                    visible = true;
                }
            }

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
        setLocale(settings.preferences.getString("locale", ""));
        super.onCreate(savedInstanceState);
        applyNightMode(settings.getBackgroundColor());

        // Added only on first creation; after recreation the fragment manager restores it under
        // the same tag. The tag must match the lookup in onBackPressed.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.doAddOp(android.R.id.content, new SettingsFragment(), "PreferenceFragment", 2);
            fragmentTransaction.commitInternal(false);
        }
        
        // Create actionbar
        WindowDecorActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(16, 16);
            actionBar.setDisplayOptions(2, 2);
            actionBar.setDisplayOptions(8, 8);
        
            ToolbarWidgetWrapper toolbarWrapper = (ToolbarWidgetWrapper)actionBar.mDecorToolbar;
            toolbarWrapper.mLogo = AppCompatResources.getDrawable(toolbarWrapper.mToolbar.getContext(), R.mipmap.ic_launcher_actionbar);
            toolbarWrapper.updateToolbarLogo();
        
            // This screen's title is the full app name.
            String actionBarTitle = getResources().getString(R.string.app_name_full);
            ToolbarWidgetWrapper titleWrapper = (ToolbarWidgetWrapper)actionBar.mDecorToolbar;
            titleWrapper.mTitleSet = true;
            titleWrapper.mTitle = actionBarTitle;

            if ((8 & titleWrapper.mDisplayOpts) != 0) {
                Toolbar toolbar = titleWrapper.mToolbar;
                toolbar.setTitle(actionBarTitle);

                if (titleWrapper.mTitleSet) {
                    ViewCompat.setAccessibilityPaneTitle(toolbar.getRootView(), actionBarTitle);
                }
            }
        }
    }
}
