/*
 * Handles a dialog click in one of three ways chosen by action, and casts target to the type that
 * way expects. Action 0 empties the stored history through HistoryManager and rebuilds the history
 * list. Action 1 reads the tapped ContextMenuItem and the Bundle arguments from a
 * ContextMenuState, then copies translations, records a history entry, or switches language and
 * fills the search field. Any other action finishes the activity of an ExitDialogFragment. The
 * copy or search mode used by action 1 is set earlier by MenuTouchListener, when the row is first
 * pressed.
 */
package app.dictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.TextKeyListener;
import android.widget.Toast;

import com.pelnedor.dico_ger_spa.R;
import com.pelnedor.dico_universal.DICoActivity;
import com.pelnedor.dico_universal.HistoryActivity;

import entries.EntryFormatter;

import java.util.ArrayList;

public final class ActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Target must match it: a HistoryActivity for 0, a
     * ContextMenuState for 1, an ExitDialogFragment otherwise, or the cast throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public ActionDialogListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (action) {

            case 0: { // clear the history and show the empty list
                HistoryActivity historyActivity = (HistoryActivity) target;
                // A length of 0 leaves the slots stored but makes loadHistory return nothing.
                // Resetting lastQuery and lastTarget keeps the next addEntry from being rejected
                // as a repeat of the query made before clearing.
                historyActivity.historyManager.setLength(0);
                historyActivity.historyManager.lastQuery = "";
                historyActivity.historyManager.lastTarget = "";
                // Returns an empty list here, because the length was just set to 0.
                ArrayList historyItems = historyActivity.historyManager.loadHistory();
                HistoryAdapter historyAdapter = new HistoryAdapter(historyActivity.activity, historyItems, historyActivity.settings.getFontSize(), historyActivity);
                historyActivity.historyList.setAdapter(historyAdapter);
                break;
            }

            case 1: { // a context menu item was chosen
                ContextMenuAdapter contextMenuAdapter = ((ContextMenuState) target).adapter;
                // which is the row index in the adapter; the action below is chosen by the item's
                // id, not by this index.
                ContextMenuItem item = (ContextMenuItem) contextMenuAdapter.getItem(which);
                DICoActivity activity = ((ContextMenuState) target).activity;
                if (activity != null) {
                    int wordPosition = item.id;
                    MenuMode menuMode = ((ContextMenuState) target).menuMode;
                    Bundle menuData = ((ContextMenuState) target).arguments;
                    // Only menu id 2000 is acted on; any other id does nothing.
                    int menuId = menuData.getInt("menuId");
                    if (menuId == 2000) {
                        String word = menuData.getString("entry");
                        boolean isEntryMain = menuData.getBoolean("isPrimary");
                        ClipboardManager clipboard;
                        ClipData clip;
                        Toast toast;
                        SharedPreferences.Editor editor;
                        String translation;
                        switch (wordPosition) {
                            // An id of -1 copies every translation of the entry as one text and
                            // shows it in a toast.
                            case -1:
                                clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Passes the negation of isPrimary, the same way HistoryAdapter
                                // passes the negation of isMain.
                                translation = EntryFormatter.getAllTranslations(word, !isEntryMain);
                                clip = ClipData.newPlainText("All translations", translation);
                                clipboard.setPrimaryClip(clip);
                                toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.list_view_context_menu_copy_toast) + translation, Toast.LENGTH_SHORT);
                                toast.show();
                                break;
                            case -2:
                                // add the entry when the history type allows it
                                if (activity.searchController.history.isTypeAllowed(3)) {
                                    // Word is used as both source and target. addEntry still skips
                                    // it if it repeats the last recorded pair or equals the newest
                                    // stored word.
                                    activity.searchController.history.addEntry(word, word, activity.searchController.isMainLanguage());
                                }
                                break;
                            default:
                                try {
                                    // Positive ids are 1-based positions in the translation or
                                    // search-word list, so id 1 reads element 0. Pressing the row
                                    // text sets COPY and pressing the search icon sets SEARCH;
                                    // with any other mode nothing happens.
                                    if (wordPosition > 0 && menuMode == MenuMode.COPY) {
                                        translation = (String) EntryFormatter.getTranslations(word, !isEntryMain).get(wordPosition - 1);
                                        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clip = ClipData.newPlainText("Selected translation", translation);
                                        clipboard.setPrimaryClip(clip);
                                        toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.list_view_context_menu_copy_toast) + translation, Toast.LENGTH_SHORT);
                                        toast.show();
                                    } else if (wordPosition > 0 && menuMode == MenuMode.SEARCH) {
                                        ArrayList list = EntryFormatter.getSearchWords(word);
                                        SearchController searchController = activity.searchController;
                                        final AppSettings settings = searchController.settings;
                                        // Flips the stored language, for example true is saved as
                                        // false. The dictionary for the new side is loaded on
                                        // first use, selected, and the list is redrawn.
                                        final boolean mainLanguage = !settings.isMainLanguage();
                                        editor = settings.preferences.edit();
                                        editor.putBoolean("mainLanguage", mainLanguage);
                                        editor.apply();
                                        final boolean currentLanguage = settings.isMainLanguage();
                                        searchController.ensureDictionary(currentLanguage);
                                        searchController.switchDictionary(currentLanguage);
                                        activity.searchController.showResults(activity.listView);
                                        activity.updateLanguageButton();
                                        // The word comes from a list built before the switch. A
                                        // position past its end throws IndexOutOfBoundsException,
                                        // which is caught below after the language has already
                                        // changed.
                                        String targetWord = (String) list.get(wordPosition - 1);
                                        // An empty search word clears the field instead of setting
                                        // it.
                                        if (targetWord.equals("")) {
                                            TextKeyListener.clear(activity.editText.getText());
                                        } else {
                                            activity.editText.setText(targetWord);
                                        }
                                        // Puts the cursor after the last character; for an empty
                                        // word that is position 0.
                                        activity.editText.setSelection(targetWord.length());
                                    }
                                } catch (IndexOutOfBoundsException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
                break;
            }

            // Every action other than 0 and 1 lands here.
            default: { // finish the host activity
                ExitDialogFragment fragment = (ExitDialogFragment) target;
                fragment.requireActivity().finish();
                break;
            }
        }
    }
}
