/*
 * Feeds every touch the RecyclerView intercepts into one GestureDetector. It maps the resulting
 * tap or long press to a row by its coordinates, without ever taking the touch stream from the
 * list.
 */
package list;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.ItemListener;

/**
 * Turns a tap on a row of a RecyclerView into onItemClick and a long press into onItemLongClick
 * of its listener.
 */
public final class ListItemHandler extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {

    public final ItemListener listener;
    private RecyclerView recyclerView;
    private GestureDetector detector;

    public ListItemHandler(ItemListener listener) {
        this.listener = listener;
    }

    private int positionAt(MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Touches between rows or beyond the last child give NO_POSITION, which both callbacks
        // ignore.
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        int position = positionAt(event);
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        int position = positionAt(event);
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemLongClick(position);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        if (detector == null) {
            // The detector is built lazily because it needs a Context, which is taken from the
            // first list that delivers a touch.
            detector = new GestureDetector(view.getContext(), this);
        }
        // The list is stored before the event is fed in. The detector may call onSingleTapUp
        // during onTouchEvent, and onLongPress later from a delayed message, and both read the
        // stored list.
        recyclerView = view;
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView view, MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
