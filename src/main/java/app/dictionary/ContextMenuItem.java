/*
 * Immutable row data. The id tells the menu's listener which action to take, and showSearchIcon is
 * true only for translation rows.
 */
package app.dictionary;

/**
 * One row of the word context menu: a translation (id 1 and up, with the search icon), copy all
 * (-1) or add to history (-2).
 */
public final class ContextMenuItem {

    public final int id;
    public final String text;
    public final boolean showSearchIcon;

    public ContextMenuItem(int id, String text, boolean showSearchIcon) {
        this.id = id;
        this.text = text;
        this.showSearchIcon = showSearchIcon;
    }
}
