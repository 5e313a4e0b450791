/*
 * Looks up the two text views once, when the row is inflated, so each bind reuses them instead of
 * searching the row again.
 */
package app.dictionary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_ger_spa.R;

/**
 * One row of a word list: the headword above its translations.
 */
public final class WordViewHolder extends RecyclerView.ViewHolder {

    public final TextView value1View;
    public final TextView value2View;

    public WordViewHolder(View view) {
        super(view);
        value1View = view.findViewById(R.id.value1);
        value2View = view.findViewById(R.id.value2);
    }
}
