/*
 * Static helpers over mutable static state. The marker strings and the eight articles are read by
 * every call, so a change to them affects every list at once. Primary and secondary articles are
 * picked by the caller's flag.
 */
package format;

/**
 * The markers of an entry line (headword TAB translations separated by ';') and the articles that
 * a noun's "/N" suffix stands for. DICoActivity fills the articles from the resources.
 */
public final class EntryFormat {

    public static String markupStart = "[", markupEnd = "]", altMarkupStart = "{", altMarkupEnd = "}";
    public static String primaryArticle1, primaryArticle2, primaryArticle3, primaryArticle4;
    public static String secondaryArticle1, secondaryArticle2, secondaryArticle3, secondaryArticle4;

    /** The headword of an entry without its article slot, markers kept. */
    public static String decode(String entry) {
        int tab = entry.indexOf('\t');
        return stripSlot(tab < 0 ? entry : entry.substring(0, tab));
    }

    /** The slot 1 to 4 of a word ending in "/N", or 0. */
    public static int slot(String word) {
        int n = word.length();
        // Only the last two characters are checked. "casa/2" gives 2, while "casa/5", "casa2" and
        // any string shorter than two characters give 0.
        return n > 1 && word.charAt(n - 2) == '/' && word.charAt(n - 1) >= '1' && word.charAt(n - 1) <= '4' ? word.charAt(n - 1) - '0' : 0;
    }

    public static String stripSlot(String word) {
        return slot(word) == 0 ? word : word.substring(0, word.length() - 2);
    }

    /** The word without its markers. */
    public static String strip(String word) {
        // Each marker is removed wherever it occurs, so "H[au]s" becomes "Haus".
        return word.replace(markupStart, "").replace(markupEnd, "").replace(altMarkupStart, "").replace(altMarkupEnd, "");
    }

    public static String article(int slot, boolean primary) {
        switch (slot) {
            case 1: return primary ? primaryArticle1 : secondaryArticle1;
            case 2: return primary ? primaryArticle2 : secondaryArticle2;
            case 3: return primary ? primaryArticle3 : secondaryArticle3;
            case 4: return primary ? primaryArticle4 : secondaryArticle4;
            // Any slot other than 1 to 4 gives null, which callers treat as no article. A slot
            // whose field is still unset also gives null.
            default: return null;
        }
    }
}
