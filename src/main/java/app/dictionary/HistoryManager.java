/*
 * Keeps the search history in SharedPreferences as a ring of 250 slots. Each slot n has the keys
 * history<n> and historyMain<n>, and the keys historyLastIndex and historyLength hold the state as
 * strings. addEntry filters out repeats and blanks before pushEntry writes the next slot, and
 * loadHistory reads the slots back newest first. A second constructor puts consent data into the
 * same fields, and handleResponse turns that data into a ConsentUpdateResult while saving stored
 * info and queueing storage tasks. The history methods cast settings to AppSettings, so they need
 * the first constructor.
 */
package app.dictionary;

import android.content.SharedPreferences;

import ump.ConsentException;
import ump.StorageListener;
import ump.TaskRunner;

import java.util.ArrayList;
import java.util.HashSet;

public final class HistoryManager {

    /**
     * Holds an AppSettings in the history role or a ConsentStore in the consent role; each method
     * casts it to the one it needs.
     */
    public final Object settings;
    /**
     * After loadHistory this is the index of the newest slot; after handleResponse it is the
     * consent result code.
     */
    public int responseCode;
    /**
     * In the history role these two remember the last recorded query pair. In the consent role
     * they hold the privacy requirement and the response.
     */
    public Object lastTarget;
    public Object lastQuery;

    public HistoryManager(AppSettings settings) {
        lastQuery = "";
        lastTarget = "";
        responseCode = -1;
        this.settings = settings;
    }

    public HistoryManager(ump.ConsentStore store, ump.ConsentResponse response) {
        this.settings = store;
        this.responseCode = 0;
        this.lastTarget = ump.PrivacyOptionsRequirement.UNKNOWN;
        this.lastQuery = response;
    }

    /**
     * A history type of 0 accepts message types 0, 1 and 2. Types 1, 2 and 3 each accept only
     * their own number, type 4 accepts 1 or 2, and any other type accepts nothing.
     */
    public static boolean isCompatible(int msgType, int histType) {
        switch (histType) {
            case 0:
                return (msgType == 0 || msgType == 1 || msgType == 2);
            case 1:
                return (msgType == 1);
            case 2:
                return (msgType == 2);
            case 3:
                return (msgType == 3);
            case 4:
                return (msgType == 1 || msgType == 2);
            default:
                return false;
        }
    }

    /**
     * True, meaning skip, when either string is null or when both equal the pair recorded by the
     * last successful addEntry.
     */
    public final boolean isSameQuery(String source, String target) {
        return (source == null || target == null || (source.equals(lastQuery) && target.equals(lastTarget)));
    }

    public final ArrayList loadHistory() {
        ArrayList items = new ArrayList();
        // Example: with a last index of 3 and a length of 6, the first loop reads slots 3, 2, 1
        // and 0, and the second loop goes on with 249 and 248.
        responseCode = getLastIndex();
        int length = getLength();
        int count = 0;
        int index;
        // newest entries first, wrapping around the ring buffer
        for (index = responseCode; index >= 0 && count < length; index--, count++) {
            String word = getEntry(index);
            boolean isMain = isMainEntry(index);
            items.add(new HistoryItem(word, isMain));
        }
        if (count < length) {
            String word;
            // Wraps to the top of the ring for entries older than slot 0.
            for (index = 249; index >= 0 && count < length; index--, count++) {
                word = getEntry(index);
                boolean isMain = isMainEntry(index);
                items.add(new HistoryItem(word, isMain));
            }
        }
        return items;
    }

    public final void addEntry(String source, String target, boolean mainLanguage) {
        // Checks run in this order: null, repeat of the last pair, blank source, then a target
        // equal to the newest stored word in a non-empty history. Only an entry that passes all
        // four is written and remembered.
        if (source == null || target == null) {
            return;
        }
        if (isSameQuery(source, target)) {
            return;
        }
        if (source.trim().equals("")) {
            return;
        }
        if (target.equals(getEntry(getLastIndex())) && getLength() != 0) {
            return;
        }
        pushEntry(target, mainLanguage);
        lastQuery = source;
        lastTarget = target;
    }

    public final void pushEntry(String word, boolean mainLanguage) {
        // Writes to the slot after the newest one, wrapping from 249 to 0. Once 250 entries are
        // stored, the oldest slot is overwritten and the length stays 250. On an empty history the
        // last index reads 0, so the first word goes to slot 1.
        int newPos = getLastIndex() + 1;
        if (newPos >= 250) {
            newPos = 0;
        }
        int length = getLength() + 1;
        if (length > 250) {
            length = 250;
        }
        putEntry(newPos, word, mainLanguage);
        SharedPreferences.Editor editor = ((AppSettings) settings).preferences.edit();
        editor.putString("historyLastIndex", String.valueOf(newPos >= 0 && newPos <= 249 ? newPos : 0));
        editor.apply();
        setLength(length);
    }

    public final String getEntry(int index) {
        String item;
        // A slot that was never written reads as an empty string.
        item = ((AppSettings) settings).preferences.getString("history" + index, "");
        return item;
    }

    public final boolean isMainEntry(int index) {
        boolean mainLanguage;
        // Defaults to true for a slot that was never written.
        mainLanguage = ((AppSettings) settings).preferences.getBoolean("historyMain" + index, true);
        return mainLanguage;
    }

    public final void putEntry(int index, String word, boolean mainLanguage) {
        SharedPreferences.Editor editor = ((AppSettings) settings).preferences.edit();
        editor.putString("history" + index, word);
        editor.putBoolean("historyMain" + index, mainLanguage);
        editor.apply();
    }

    public final int getLastIndex() {
        Integer lastIndex;
        // The value is stored as a string. A number outside 0 to 249 falls back to 0, and a
        // non-numeric string makes Integer.valueOf throw NumberFormatException.
        lastIndex = Integer.valueOf(((AppSettings) settings).preferences.getString("historyLastIndex", "0"));
        if (lastIndex == null) {
            lastIndex = 0;
        }
        if (lastIndex < 0 || lastIndex > 249) {
            lastIndex = 0;
        }
        return lastIndex;
    }

    public final int getLength() {
        Integer length;
        // Parsed the same way as the last index, with 0 to 250 allowed.
        length = Integer.valueOf(((AppSettings) settings).preferences.getString("historyLength", "0"));
        if (length == null) {
            length = 0;
        }
        if (length < 0 || length > 250) {
            length = 0;
        }
        return length;
    }

    public final void setLength(int length) {
        // An out-of-range length is stored as 0, which empties the history as loadHistory sees it.
        if (length < 0 || length > 250) {
            length = 0;
        }
        SharedPreferences.Editor editor = ((AppSettings) settings).preferences.edit();
        editor.putString("historyLength", String.valueOf(length));
        editor.apply();
    }

    public final boolean isTypeAllowed(int msgType) {
        // Checks msgType against the history type that settings report at the time of the call.
        return isCompatible(msgType, ((AppSettings) settings).getHistoryType());
    }

    /**
     * Works only on an instance from the second constructor, or the casts fail. A consentStatus of 2 to 4
     * maps to 3, 5 to 2, 6 to 1; every other value throws.
     */
    public final ump.ConsentUpdateResult handleResponse() {
        try {
            // The switch value is the status minus 1, so case 6 is status 7 and case 7 is status
            // 8. Both throw with the server's error text, using codes 1 and 3.
            switch (((ump.ConsentResponse) lastQuery).consentStatus - 1) {
                case 6:
                    throw new ConsentException("Invalid response from server: " + ((ump.ConsentResponse) lastQuery).errorText, 1);
                case 7:
                    throw new ConsentException("Publisher misconfiguration: " + ((ump.ConsentResponse) lastQuery).errorText, 3);
                case 1:
                case 2:
                case 3:
                    this.responseCode = 3;
                    break;
                case 4:
                    this.responseCode = 2;
                    break;
                case 5:
                    this.responseCode = 1;
                    break;
                default:
                    throw new ConsentException("Invalid response from server.", 1);
            }
            // A privacyOptions value of 3 means not required and 2 means required; any other value
            // throws.
            switch (((ump.ConsentResponse) lastQuery).privacyOptions - 1) {
                case 2:
                    this.lastTarget = ump.PrivacyOptionsRequirement.NOT_REQUIRED;
                    break;
                case 1:
                    this.lastTarget = ump.PrivacyOptionsRequirement.REQUIRED;
                    break;
                default:
                    throw new ConsentException("Invalid response from server.", 1);
            }
            // Stays null when the response has no form url.
            ump.ConsentForm consentForm = ((ump.ConsentResponse) lastQuery).formUrl != null ? new ump.ConsentForm(((ump.ConsentResponse) lastQuery).formId, ((ump.ConsentResponse) lastQuery).formUrl) : null;
            ((ump.ConsentStore) settings).holder.preferences.edit().putStringSet("stored_info", new HashSet((((ump.ConsentResponse) lastQuery).storedInfo))).apply();
            // The set saved just above replaces any earlier stored_info. Each storage action of
            // the write or clear type then runs on the store's executor as a StorageTask with the
            // action's key and the store's one listener.
            for (ump.StorageAction entry : ((ump.ConsentResponse) lastQuery).storageActions) {
                String target = null;
                // A type of 2 schedules a write, 3 a clear; any other value is skipped.
                switch (entry.type - 1) {
                    case 1:
                        target = "write";
                        break;
                    case 2:
                        target = "clear";
                        break;
                }
                if (target != null) {
                    TaskRunner runner = ((ump.ConsentStore) settings).runner;
                    String key = entry.key;
                    StorageListener[] listeners = {((ump.ConsentStore) settings).listener};
                    ump.StorageTask task = new ump.StorageTask(target, key, listeners, 6, 0);
                    runner.executor.execute(task);
                }
            }
            return new ump.ConsentUpdateResult(responseCode, (ump.PrivacyOptionsRequirement) lastTarget, consentForm);
        } catch (Throwable thrown) {
            // Rethrows any failure, including the checked ConsentException, without wrapping, so
            // callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to the type parameter is unchecked and erased, so a checked exception can leave a
     * method that declares none. The return type lets callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
