/*
 * Records in the shared menu state which part of a context menu row was pressed. Mode 0, used for
 * the row text, sets COPY; any other mode, used for the search icon, sets SEARCH.
 */
package app.dictionary;

import android.view.MotionEvent;
import android.view.View;

public final class MenuTouchListener implements View.OnTouchListener {

    public final int mode;
    public final ContextMenuAdapter owner;

    public MenuTouchListener(ContextMenuAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                // Masking strips the pointer index, so only the action code is compared. The mode
                // changes on press down, before the click that reads it.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    owner.menuState.menuMode = MenuMode.COPY; // touching the text selects copy mode
                }
                // Returning false leaves the event unconsumed, so the list still handles the
                // click.
                return false;
            }
            default: {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    owner.menuState.menuMode = MenuMode.SEARCH;
                }
                return false;
            }
        }
    }
}
