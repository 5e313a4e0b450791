/*
 * Common screen setup. setLocale swaps the default Locale and the resources' configuration,
 * applyNightMode maps the background setting onto AppCompat's global night mode, and the action
 * bar getter narrows the returned type.
 */
package app.dictionary;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.WindowDecorActionBar;

import java.util.Locale;

/**
 * The screens' base: the chosen locale, the night mode of the background setting, and the action
 * bar of the window decor.
 */
public class BaseActivity extends AppCompatActivity {

    /** An empty locale keeps the system's. */
    public final void setLocale(String locale) {
        if (locale.isEmpty()) {
            return;
        }
        Locale.setDefault(new Locale(locale));
        Resources resources = getResources();
        // The configuration is copied, and the copy gets the new default locale before it replaces
        // the resources' configuration, so strings loaded afterwards come from that locale.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Background 1 is light, 2 dark, anything else follows the system. */
    public final void applyNightMode(int backgroundColor) {
        AppCompatDelegate.setDefaultNightMode(backgroundColor == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : backgroundColor == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Override
    public WindowDecorActionBar getSupportActionBar() {
        // The cast holds only while the support action bar is a WindowDecorActionBar; any other
        // bar throws ClassCastException here.
        return (WindowDecorActionBar) super.getSupportActionBar();
    }
}
