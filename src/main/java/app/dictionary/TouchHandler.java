/*
 * Hit-tests the end compound drawable of the search field. Only an ACTION_UP inside its band
 * clears the text and consumes the event.
 */
package app.dictionary;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.pelnedor.dico_universal.DICoActivity;

/**
 * The search field's touch listener: a touch on the clear icon at the field's end empties the
 * field; other touches go on as usual.
 */
public final class TouchHandler implements View.OnTouchListener {

    public final DICoActivity activity;

    public TouchHandler(DICoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Drawable clearIcon = activity.editText.getCompoundDrawablesRelative()[2];
        // Index 2 of the relative drawables is the end one. With a width of 500, right padding of
        // 20 and an icon 40 wide, an up at x 440 or more clears the field.
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= view.getWidth() - view.getPaddingRight() - clearIcon.getBounds().width()) {
            activity.editText.getText().clear();
            return true;
        }
        return false;
    }
}
