/*
 * Shows stored history items in the word list. It reuses WordAdapter with no dictionary and takes
 * the count and the items from the given list of HistoryItem objects instead.
 */
package app.dictionary;

import android.content.Context;
import android.text.Html;

import entries.EntryFormatter;

import java.util.ArrayList;

public final class HistoryAdapter extends WordAdapter {

    public final ArrayList items;

    public HistoryAdapter(Context context, ArrayList items, int textSize, ItemListener listener) {
        super(context, null, textSize, listener);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final void bindWord(WordViewHolder holder, int position) {
        // The first line renders the word as HTML in the pronunciation colors inherited from
        // WordAdapter. The second line shows all translations, looked up with the item's negated
        // language flag.
        HistoryItem item = (HistoryItem) getItem(position);
        String wordValue1 = item.text;
        String wordValue2 = EntryFormatter.getAllTranslations(item.text, !item.isMain);
        holder.value1View.setText(Html.fromHtml(EntryFormatter.toHtml(wordValue1, pronunciation1Color, pronunciation2Color, item.isMain)));
        holder.value2View.setText(wordValue2);
    }
}
