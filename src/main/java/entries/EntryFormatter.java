/*
 * Parses entry lines on every call, with nothing cached. The text after the first tab is split at
 * semicolons into translations. A trailing slot suffix is turned into an article, and markers are
 * either dropped or turned into font tags.
 */
package entries;

import android.text.TextUtils;

import java.util.ArrayList;

import format.EntryFormat;

/**
 * Turns an entry line into what the screens show. The flag says which articles the words take:
 * true the main language's, false the other's.
 */
public final class EntryFormatter {

    private static ArrayList<String> translationParts(String entry) {
        ArrayList<String> parts = new ArrayList<>();
        int tab = entry.indexOf('\t');
        // A line without a tab has no translations, so the lists are empty. Blank pieces, such as
        // after a trailing semicolon, are skipped, and the rest are trimmed.
        if (tab >= 0) {
            for (String part : entry.substring(tab + 1).split(";")) {
                if (!part.trim().isEmpty()) {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    /** The word with its article, markers removed. */
    private static String withArticle(String word, boolean primary) {
        String article = EntryFormat.article(EntryFormat.slot(word), primary);
        String bare = EntryFormat.strip(EntryFormat.stripSlot(word));
        // For "c[a]sa/2" the slot is 2 and the bare word is "casa", so the result is the slot-2
        // article, a space, and "casa". Slot 0 or an unset article leaves just the bare word.
        return article == null ? bare : article + " " + bare;
    }

    public static ArrayList getTranslations(String entry, boolean primary) {
        ArrayList<String> translations = new ArrayList<>();
        for (String part : translationParts(entry)) {
            translations.add(withArticle(part, primary));
        }
        return translations;
    }

    public static String getAllTranslations(String entry, boolean primary) {
        return String.join(", ", getTranslations(entry, primary));
    }

    /** Each translation bare, to be searched in the other list. */
    public static ArrayList getSearchWords(String entry) {
        ArrayList<String> words = new ArrayList<>();
        for (String part : translationParts(entry)) {
            words.add(EntryFormat.strip(EntryFormat.stripSlot(part)));
        }
        return words;
    }

    /** The headword with its article, each marked vowel in its colour. */
    public static String toHtml(String word, int color1, int color2, boolean primary) {
        int tab = word.indexOf('\t');
        String headword = tab < 0 ? word : word.substring(0, tab);
        String article = EntryFormat.article(EntryFormat.slot(headword), primary);
        // The text is encoded before the markers become font tags, so characters such as < in the
        // entry stay text while the inserted tags remain HTML. The encoding leaves the bracket
        // markers untouched.
        String html = TextUtils.htmlEncode(EntryFormat.stripSlot(headword))
                .replace(EntryFormat.markupStart, font(color1)).replace(EntryFormat.markupEnd, "</font>")
                .replace(EntryFormat.altMarkupStart, font(color2)).replace(EntryFormat.altMarkupEnd, "</font>");
        return article == null ? html : article + " " + html;
    }

    private static String font(int color) {
        // The mask drops the alpha byte, so 0xFFCC0000 becomes #CC0000.
        return String.format("<font color=\"#%06X\">", color & 0xFFFFFF);
    }
}
