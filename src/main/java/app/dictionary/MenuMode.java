/*
 * Names what a context menu choice does; MenuTouchListener sets SEARCH or COPY, and
 * ActionDialogListener acts only on those two.
 */
package app.dictionary;

public enum MenuMode {

    UNKNOWN,
    SEARCH,
    COPY
}
