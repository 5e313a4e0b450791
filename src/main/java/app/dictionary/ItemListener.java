/*
 * ListItemHandler calls these with the adapter position of the touched row.
 */
package app.dictionary;

/**
 * Receives taps and long presses on the rows of a word list.
 */
public interface ItemListener {

    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
