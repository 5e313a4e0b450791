/*
 * Reads the app's options from the default SharedPreferences. getInstance keeps the first instance
 * it builds, and each getter reads the stored value on every call, so a change made on the
 * settings screen shows at the next read.
 */
package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The settings of the app, one per process, over the default SharedPreferences that the settings
 * screen writes. The list values are stored as strings; the defaults are those of preferences.xml.
 */
public final class AppSettings {

    public static AppSettings instance = null;
    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public final boolean isMainLanguage() {
        return preferences.getBoolean("mainLanguage", true);
    }

    public final int getFontSize() {
        // List options are stored as strings, so each getter parses them. With nothing stored,
        // "18" gives 18; a stored value that is not a decimal integer makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(preferences.getString("fontSize", "18"));
    }

    public final int getBackgroundColor() {
        return Integer.parseInt(preferences.getString("backgroundColor", "0"));
    }

    public final int getHistoryType() {
        return Integer.parseInt(preferences.getString("historyType", "2"));
    }

    public final int getContextMenuClick() {
        return Integer.parseInt(preferences.getString("contextMenuClick", "0"));
    }
}
