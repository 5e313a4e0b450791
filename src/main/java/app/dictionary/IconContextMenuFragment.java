/*
 * Builds the menu from the fragment's arguments, which must hold "entry" and "isPrimary". The
 * shared state is filled first, then one row per translation and two fixed rows are added. All
 * rows go to one adapter, and choices go to one ActionDialogListener with code 1.
 */
package app.dictionary;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelnedor.dico_ger_spa.R;
import com.pelnedor.dico_universal.DICoActivity;

import entries.EntryFormatter;
import format.EntryFormat;

import java.util.ArrayList;

/**
 * The word context menu: each translation of the entry (copy it, or search it in the other list),
 * copy all translations, add to history. ActionDialogListener acts on the choice.
 */
public final class IconContextMenuFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String entry = arguments.getString("entry");
        ContextMenuState state = new ContextMenuState();
        ContextMenuAdapter adapter = new ContextMenuAdapter(state);
        state.adapter = adapter;
        state.menuMode = MenuMode.UNKNOWN;
        state.arguments = arguments;
        state.activity = (DICoActivity) getActivity();
        // Translations take the other language's articles, hence the negated flag.
        ArrayList translations = EntryFormatter.getTranslations(entry, !arguments.getBoolean("isPrimary"));
        for (int i = 0; i < translations.size(); i++) {
            // Ids run from 1 in translation order, so id minus one is the translation's index. For
            // "c[a]sa/2;h{o}gar/1" the rows get ids 1 and 2, followed by -1 and -2.
            adapter.items.add(new ContextMenuItem(i + 1, (String) translations.get(i), true));
        }
        adapter.items.add(new ContextMenuItem(-1, getString(R.string.copy_all_translations), false));
        adapter.items.add(new ContextMenuItem(-2, getString(R.string.add_to_history), false));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(EntryFormat.strip(EntryFormat.decode(entry)))
                .setAdapter(adapter, new ActionDialogListener(1, state))
                .create();
    }
}
