/*
 * Coordinates dictionary lookup for the main screen. The two dictionaries are loaded on first
 * need, one is kept as current and the other as alternate according to the stored language, and a
 * WordAdapter over the current one fills the RecyclerView. search scrolls to the found position in
 * the current dictionary. When that is not a match, it may flip the stored language and use the
 * other dictionary. After a language change, callers run ensureDictionary, then switchDictionary,
 * then showResults.
 */
package app.dictionary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;
import java.util.Timer;

public final class SearchController {

    public static SearchController instance = null;
    public final Context context;
    public final AppSettings settings;
    public final HistoryManager history;
    public Dictionary mainDictionary = null;
    public Dictionary otherDictionary = null;
    public Dictionary currentDictionary = null;
    public Dictionary alternateDictionary = null;
    public ActivityHost activityHost = null;
    public boolean languageSwitched = false;
    public int matchPosition = -1;
    public Timer timer = null;
    public String lastQuery = "", lastMainQuery = "", lastOtherQuery = "";
    public boolean lastPairMainLanguage = true;

    public SearchController(Context context) {
        this.context = context;
        settings = AppSettings.getInstance(context);
        // The history uses the same AppSettings instance.
        history = new HistoryManager(settings);
    }

    /**
     * Only reassigns references; a side not yet loaded is assigned as null, so ensureDictionary
     * must run for it first.
     */
    public final void switchDictionary(boolean mainLanguage) {
        if (mainLanguage) {
            currentDictionary = mainDictionary;
            alternateDictionary = otherDictionary;
        } else {
            currentDictionary = otherDictionary;
            alternateDictionary = mainDictionary;
        }
    }

    public final void showResults(RecyclerView listView) {
        // Loads and selects the dictionary for the stored language on first use.
        if (currentDictionary == null) {
            final boolean mainLanguage = settings.isMainLanguage();
            ensureDictionary(mainLanguage);
            switchDictionary(mainLanguage);
        }
        WordAdapter wordAdapter = new WordAdapter(listView.getContext(),
                currentDictionary, settings.getFontSize(), activityHost);
        wordAdapter.fontSize = settings.getFontSize();
        listView.setAdapter(wordAdapter);
    }

    public final boolean search(String query, boolean keepLanguage, RecyclerView listView) {
        languageSwitched = false;
        // currentDictionary must already be set, for example by showResults, or this throws
        // NullPointerException.
        int pos = currentDictionary.findIndex(query);
        // scroll the list so that the found position is at the top
        ((LinearLayoutManager) Objects.requireNonNull(listView.getLayoutManager())).scrollToPositionWithOffset(pos, 0);
        matchPosition = pos;
        // Tries the other language only when the current lookup did not match, the bidirectional
        // option is on (true when never set), and the caller did not ask to keep the language.
        if (!currentDictionary.matched && settings.preferences.getBoolean("bidirectionalSearch", true)
                && !keepLanguage) {
            if (alternateDictionary == null) {
                // Loads the other side, then reassigns both references so that alternateDictionary
                // is no longer null.
                final boolean mainLanguage = settings.isMainLanguage();
                ensureDictionary(!mainLanguage);
                switchDictionary(mainLanguage);
            }
            final int alternatePos = alternateDictionary.findIndex(query);
            if (alternateDictionary.matched) {
                // On a match, the stored language flips and the dictionaries swap; the list is
                // rebuilt and scrolled to the alternate position.
                final boolean switchedLanguage = !settings.isMainLanguage();
                SharedPreferences.Editor editor = settings.preferences.edit();
                editor.putBoolean("mainLanguage", switchedLanguage);
                editor.apply();
                final boolean mainLanguage = settings.isMainLanguage();
                ensureDictionary(mainLanguage);
                switchDictionary(mainLanguage);
                languageSwitched = true;
                showResults(listView);
                ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(alternatePos, 0);
                matchPosition = alternatePos;
            }
        }
        // Example: a query found only in the other dictionary returns true with languageSwitched
        // set. A query found in neither returns false, and the list stays scrolled to pos.
        return currentDictionary.matched;
    }

    public final boolean isMainLanguage() {
        return settings.isMainLanguage();
    }

    /**
     * Each side is created at most once per controller and reused afterwards.
     */
    public final void ensureDictionary(boolean mainLanguage) {
        if (mainLanguage) {
            if (mainDictionary == null) { // lazy initialization
                mainDictionary = new Dictionary(context, "a", true);
            }
        } else {
            if (otherDictionary == null) { // lazy initialization
                otherDictionary = new Dictionary(context, "b", false);
            }
        }
    }
}
