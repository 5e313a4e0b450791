package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.pelnedor.dico_ger_spa.R;

import e.s0_2;

import g3.w0_2;

/**
 * Preference screen that keeps each summary in step with its value. It listens for changes only
 * between D() and C().
 */
public class SettingsFragment extends BaseFragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ListPreference fontSizePref;
    public ListPreference localePref;
    public ListPreference backgroundPref;
    public ListPreference contextMenuPref;
    public ListPreference historyTypePref;
    public ListPreference historyDelayPref;
    public Preference appVersionPref;
    public String[] historyTypeSummaries;
    public boolean warningShown;

    /**
     * Counterpart of the registration in D(); without it the listener would keep firing after this
     * point.
     */
    @Override
    public final void C() {
        y0.v_2 screenManager = c0.g.j;
        (screenManager != null ? screenManager.c() : null).unregisterOnSharedPreferenceChangeListener(this);
        K = true;
    }

    /**
     * Values may change while the screen is away, so every summary is rebuilt before listening
     * again.
     */
    @Override
    public final void D() {
        K = true;
        fontSizePref.u(fontSizePref.y());
        localePref.u(localePref.y());
        backgroundPref.u(backgroundPref.y());
        contextMenuPref.u(o().getString(R.string.pref_context_menu_click_summary) + " " + contextMenuPref.y());
        // Falls back to 2 when the value is not a number or lies outside the summary array, so the
        // index below is always valid.
        int historyType = 2;
        try {
            historyType = Integer.parseInt(historyTypePref.c0);
        } catch (NumberFormatException e) {
        }
        if (historyType < 0 || historyType >= historyTypeSummaries.length) historyType = 2;
        historyTypePref.u(historyTypeSummaries[historyType]);
        // The delay option is on only for history type 0. The refresh calls run only when that
        // state actually changes.
        if (historyDelayPref.w != (historyType == 0)) {
            historyDelayPref.w = historyType == 0;
            historyDelayPref.h(historyDelayPref.v());
            historyDelayPref.g();
        }
        historyDelayPref.u(o().getString(R.string.pref_history_delay_summary_1) + " " + historyDelayPref.y() + " " + o().getString(R.string.pref_history_delay_summary_2));
        appVersionPref.u(o().getString(R.string.app_version) + " " + o().getString(R.string.app_major_minor));
        this.c0.c().registerOnSharedPreferenceChangeListener(this);
    }

    // keeps the warning flag in the saved state
    @Override
    public final void E(Bundle outBundle) {
        // Base state is saved first, then the warning flag is added.
        super.E(outBundle);
        outBundle.putBoolean("Warning", warningShown);
    }

    @Override
    public final void U(String rootKey) {

        // c0 exists only once the base class has been created.
        if (this.c0 == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context themedContext = O();
        y0.v_2 preferenceManager = this.c0;
        // Inflation runs while preferenceManager.e is true. Pending edits are applied before the
        // flag is reset.
        preferenceManager.e = true;
        y0.r_2 inflater = new y0.r_2(themedContext, preferenceManager);
        XmlResourceParser parser = themedContext.getResources().getXml(R.xml.preferences);
        PreferenceScreen screen;
        try {
            screen = (PreferenceScreen) inflater.c(parser);
        } finally {
            // The parser is closed even if inflation throws.
            parser.close();
        }
        screen.j(preferenceManager);
        SharedPreferences.Editor preferenceEditor = preferenceManager.d;
        if (preferenceEditor != null) {
            preferenceEditor.apply();
        }
        preferenceManager.e = false;
        boolean result = false;
        Preference preference = screen;
        // A null rootKey shows the whole screen; otherwise the key must name a nested
        // PreferenceScreen.
        if (rootKey != null) {
            preference = screen.x(rootKey);
            if (!(preference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen ps = (PreferenceScreen) preference;
        y0.v_2 preferenceManager2 = this.c0;
        PreferenceGroup preferenceScreen = preferenceManager2.g;
        if (ps != preferenceScreen) {
            if (preferenceScreen != null) {
                preferenceScreen.m();
            }
            preferenceManager2.g = ps;
            result = true;
        }
        if (result && ps != null) {
            e0 = true;
            // Posts only when the screen changed and no message 1 is already pending, so repeated
            // calls don't queue duplicates.
            if (f0 && !h0.hasMessages(1)) {
                h0.obtainMessage(1).sendToTarget();
            }
        }

        fontSizePref = (ListPreference) T("fontSize");
        localePref = (ListPreference) T("locale");
        backgroundPref = (ListPreference) T("backgroundColor");
        contextMenuPref = (ListPreference) T("contextMenuClick");
        historyTypePref = (ListPreference) T("historyType");
        historyDelayPref = (ListPreference) T("historyDelay");
        appVersionPref = T("appNameVersion");
        historyTypeSummaries = o().getStringArray(R.array.history_type_summary_entries);
        // t() may later restore this from saved state.
        warningShown = false;
        // Consent handling runs only while attached to an activity.
        if ((hostActivity = h()) != null) {
            consentInformation = (w0_2) g3.d_2.a(h()).h.zzb();
            Preference mConsentPreference = T(o().getString(R.string.pref_app_consent_key));
            // When consent is required, the preference gets a click action. Otherwise a set D is
            // cleared and the adapter callback posted again.
            if (consentInformation.b() == i4.d_2.REQUIRED) {
                mConsentPreference.m = new s0_2(22, this);
            } else if (mConsentPreference.D) {
                mConsentPreference.D = false;
                y0.q adapter = mConsentPreference.N;
                if (adapter != null) {
                    Handler handler = adapter.h;
                    Runnable callback = adapter.i;
                    // Removing before posting leaves exactly one pending callback.
                    handler.removeCallbacks(callback);
                    handler.post(callback);
                }
            }
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("fontSize")) {
            fontSizePref.u(fontSizePref.y());
        }
        if (key.equals("locale")) {
            localePref.u(localePref.y());
            warningShown = true;
        }
        if (key.equals("backgroundColor")) {
            backgroundPref.u(backgroundPref.y());
            warningShown = true;
        }
        if (key.equals("contextMenuClick")) {
            contextMenuPref.u(o().getString(R.string.pref_context_menu_click_summary) + " " + contextMenuPref.y());
        }
        if (key.equals("historyType")) {
            // Same fallback and delay toggle as in D().
            int historyType = 2;
            try {
                historyType = Integer.parseInt(historyTypePref.c0);
            } catch (NumberFormatException e) {
            }
            if (historyType < 0 || historyType >= historyTypeSummaries.length) historyType = 2;
            historyTypePref.u(historyTypeSummaries[historyType]);
            if (historyDelayPref.w != (historyType == 0)) {
                historyDelayPref.w = historyType == 0;
                historyDelayPref.h(historyDelayPref.v());
                historyDelayPref.g();
            }
        }
        if (key.equals("historyDelay")) {
            historyDelayPref.u(o().getString(R.string.pref_history_delay_summary_1) + " " + historyDelayPref.y() + " " + o().getString(R.string.pref_history_delay_summary_2));
        }
    }

    // restores the warning flag from the saved state
    @Override
    public final void t(Bundle inBundle) {
        K = true;
        // The bundle is null on a fresh start, leaving the flag unchanged.
        if (inBundle != null) {
            warningShown = inBundle.getBoolean("Warning", false);
        }
    }
}
