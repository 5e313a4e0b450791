/*
 * Builds the exit prompt on the host activity. The positive button hands this fragment to
 * ActionDialogListener with code 2, and the negative button goes to a HistoryDialogListener, which
 * the tests show leaves the activity open.
 */
package app.dictionary;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnedor.dico_ger_spa.R;

/**
 * Asks whether to leave the app; yes finishes the activity.
 */
public final class ExitDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.exit_dialog_message)
                .setPositiveButton(R.string.history_dialog_yes, new ActionDialogListener(2, this))
                .setNegativeButton(R.string.history_dialog_no, new HistoryDialogListener())
                .create();
    }
}
