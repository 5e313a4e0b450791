/*
 * A click listener that does nothing, for a dialog button that needs no action of its own.
 */
package app.dictionary;

import android.content.DialogInterface;

public final class HistoryDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
