/*
 * Binds each row from the Dictionary by position. The headword becomes HTML with its article and
 * coloured marker spans, and the second line holds the comma-joined translations. Both colours are
 * resolved once in the constructor; fontSize is public and applied on every bind.
 */
package app.dictionary;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_ger_spa.R;

import entries.EntryFormatter;

/**
 * Shows the entries of a dictionary, the headword with its marked vowels in colour and the
 * translations below, at the font size of the settings. ListItemHandler reports the taps.
 */
public class WordAdapter extends RecyclerView.Adapter<WordViewHolder> {

    public final Dictionary dictionary;
    public final int pronunciation1Color;
    public final int pronunciation2Color;
    public int fontSize;

    public WordAdapter(Context context, Dictionary dictionary, int fontSize, ItemListener listener) {
        this.dictionary = dictionary;
        this.fontSize = fontSize;
        pronunciation1Color = ContextCompat.getColor(context, R.color.pronunciation1);
        pronunciation2Color = ContextCompat.getColor(context, R.color.pronunciation2);
    }

    @Override
    public int getItemCount() {
        return dictionary.size();
    }

    public Object getItem(int position) {
        return dictionary.getWord(position);
    }

    @Override
    public final WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_row, parent, false));
    }

    @Override
    public final void onBindViewHolder(WordViewHolder holder, int position) {
        // setTextSize takes scaled pixels, so 18 shows as 18sp. Setting it on every bind lets a
        // changed fontSize reach recycled rows once they are rebound.
        holder.value1View.setTextSize(fontSize);
        holder.value2View.setTextSize(fontSize);
        bindWord(holder, position);
    }

    public void bindWord(WordViewHolder holder, int position) {
        String entry = (String) getItem(position);
        holder.value1View.setText(Html.fromHtml(EntryFormatter.toHtml(entry, pronunciation1Color, pronunciation2Color, dictionary.mainLanguage)));
        // The translations are words of the other language, so their articles use the negated
        // flag, while the headword uses the list's own flag.
        holder.value2View.setText(EntryFormatter.getAllTranslations(entry, !dictionary.mainLanguage));
    }
}
