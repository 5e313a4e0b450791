/*
 * One mutable holder shared by the menu's adapter and its click listener, so both see the same
 * arguments, activity and mode.
 */
package app.dictionary;

import android.os.Bundle;

import com.pelnedor.dico_universal.DICoActivity;

/**
 * The word context menu's state: its adapter, the MenuMode of the last touch, its arguments and
 * the activity.
 */
public final class ContextMenuState {

    public ContextMenuAdapter adapter;
    public MenuMode menuMode;
    public Bundle arguments;
    public DICoActivity activity;
}
