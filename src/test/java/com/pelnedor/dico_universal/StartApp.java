/*
 * Skips Screens' reset and close, so the screen starts from the process's current settings and is
 * left open. After an optional typed query, one second of the main looper lets the search run. The
 * title, the field and at most eight rows are then printed.
 */
package com.pelnedor.dico_universal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import app.dictionary.WordViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app (not a test): opens the search screen under Robolectric, types the query
 * given as -Dquery, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        DICoActivity activity = Robolectric.buildActivity(DICoActivity.class).setup().get();
        String query = System.getProperty("query", "");
        if (!query.isEmpty()) {
            activity.editText.setText(query);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.listView;
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Field: " + activity.editText.getText());
        // getChildCount counts only the rows laid out on screen, so fewer than eight may print.
        for (int i = 0; i < Math.min(8, list.getChildCount()); i++) {
            WordViewHolder row = (WordViewHolder) list.getChildViewHolder(list.getChildAt(i));
            System.out.println(row.value1View.getText() + "  |  " + row.value2View.getText());
        }
    }
}
