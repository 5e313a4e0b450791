/*
 * Loads a whole word list into memory and answers lookups by binary search. Each non-empty line is
 * kept as written and, at the same index in a parallel list, as its search key. findIndex also
 * sets the public matched flag, which callers read after the call.
 */
package app.dictionary;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import format.EntryFormat;

/**
 * One word list, read from an asset with one entry a line, sorted by headword (markers removed,
 * case-insensitive).
 */
public final class Dictionary {

    public final boolean mainLanguage;
    private final ArrayList<String> words = new ArrayList<>();
    private final ArrayList<String> keys = new ArrayList<>();
    public boolean matched = false;

    public Dictionary(Context context, String assetName, boolean mainLanguage) {
        this.mainLanguage = mainLanguage;
        // A missing or unreadable asset ends construction with IllegalStateException. For the line
        // "H[au]s/3\tc[a]sa/2", the key is "Haus".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty()) {
                    words.add(line);
                    keys.add(EntryFormat.strip(EntryFormat.decode(line)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Word list " + assetName + " not readable", e);
        }
    }

    public final int size() {
        return words.size();
    }

    /**
     * The index of the first headword not less than the query, or the last one. An empty query
     * matches position 0.
     */
    public final int findIndex(String query) {
        int low = 0, high = keys.size();
        while (low < high) {
            int middle = (low + high) >>> 1;
            // The search is correct only if the asset is already sorted by key, ignoring case.
            // With keys a, c, e and query d: middle 1 gives low 2, middle 2 gives high 2, so the
            // index is 2 and matched is false. Query z ends at low 3, which is clamped to 2.
            if (keys.get(middle).compareToIgnoreCase(query) < 0) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        int index = Math.max(0, Math.min(low, keys.size() - 1));
        matched = query.isEmpty() || (index < keys.size() && keys.get(index).equalsIgnoreCase(query));
        return index;
    }

    public final String getWord(int position) {
        return position >= 0 && position < words.size() ? words.get(position) : null;
    }
}
