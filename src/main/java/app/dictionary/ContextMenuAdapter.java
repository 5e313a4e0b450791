/*
 * Supplies the rows of a context menu list: each row shows a ContextMenuItem's text and, when the
 * item asks for it, a search icon. The text and the icon each get a MenuTouchListener. That
 * listener records in the shared ContextMenuState whether the press was for copying or for
 * searching, before the click reaches ActionDialogListener.
 */
package app.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnedor.dico_ger_spa.R;

import java.util.ArrayList;

/**
 * Adapter for context menu rows. items must hold only ContextMenuItem, since getItem results are cast.
 */
public final class ContextMenuAdapter extends BaseAdapter {

    public final ArrayList items = new ArrayList();
    /**
     * Shared with every touch listener this adapter creates, so that a touch can set its menuMode.
     */
    public final ContextMenuState menuState;

    public ContextMenuAdapter(ContextMenuState menuState) {
        super();
        this.menuState = menuState;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the item's own id, such as -1 or -2, not its position.
        return ((ContextMenuItem) getItem(position)).id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContextMenuItem menuItem = (ContextMenuItem) getItem(position);
        // Inflates only when there is no recycled view. A reused row has its text, icon visibility
        // and listeners set again below, so nothing from its previous item is left.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.icon_context_menu_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.contextMenuTextView);
        textView.setText(menuItem.text);
        textView.setOnTouchListener(new MenuTouchListener(this, 0));
        ImageView onlineSearch = convertView.findViewById(R.id.imageViewSearch);
        onlineSearch.setVisibility(menuItem.showSearchIcon ? View.VISIBLE : View.GONE);
        onlineSearch.setOnTouchListener(new MenuTouchListener(this, 1));
        return convertView;
    }
}
