/*
 * Holds one history slot: its stored word and the language flag saved alongside it.
 */
package app.dictionary;

public final class HistoryItem {

    public final String text;
    public final boolean isMain;

    public HistoryItem(String text, boolean isMain) {
        this.text = text;
        this.isMain = isMain;
    }
}
