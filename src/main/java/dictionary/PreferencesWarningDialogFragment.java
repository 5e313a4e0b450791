/*
 * A single-button AlertDialog built on the host activity. Its OK listener calls finish on that
 * activity, so pressing it closes the whole settings screen rather than only the dialog.
 */
package dictionary;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnedor.dico_ger_spa.R;

/**
 * Says that locale and background changes apply after a restart; its button closes the settings
 * screen.
 */
public final class PreferencesWarningDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.preferences_warning_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requireActivity().finish())
                .create();
    }
}
