/*
 * Lists the saved search history and hands a picked entry back to the screen that started this
 * one. The HistoryManager is created in onCreate, and the list is reloaded from it on every
 * onResume. A tap finishes the screen with RESULT_OK, the decoded entry text under HISTORY_DATA,
 * and its direction under HISTORY_MAIN_LANGUAGE; the clear-all menu item first asks for
 * confirmation in a dialog.
 */
package com.pelnedor.dico_universal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_ger_spa.R;


import app.dictionary.ActionDialogListener;
import app.dictionary.AppSettings;
import app.dictionary.BaseActivity;
import app.dictionary.HistoryAdapter;
import app.dictionary.HistoryDialogListener;
import app.dictionary.HistoryItem;
import app.dictionary.HistoryManager;
import app.dictionary.ItemListener;

import format.EntryFormat;

import list.ListItemHandler;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements ItemListener {
    
    public HistoryManager historyManager;
    public RecyclerView historyList;
    public AppSettings settings;
    public ArrayList historyEntries;
    public HistoryActivity activity;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        
        // Get settings
        settings = AppSettings.getInstance(getApplicationContext());
        historyManager = new HistoryManager(settings);
        // The stored locale and night mode are applied before the layout is inflated.
        setLocale(settings.preferences.getString("locale", ""));
        applyNightMode(settings.getBackgroundColor());
        
        setContentView(R.layout.activity_history);
        
        // Create actionbar
        WindowDecorActionBar actionBar = getSupportActionBar();
        
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        
            actionBar.setLogo(AppCompatResources.getDrawable(actionBar.getThemedContext(), R.mipmap.ic_launcher_actionbar));
        
            String actionBarTitle = getResources().getString(R.string.title_activity_history);
            actionBar.setTitle(actionBarTitle);
        }
        
        historyList = findViewById(R.id.listView1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        historyList.setLayoutManager(layoutManager);
        // This activity is the ItemListener for touches on the list rows.
        historyList.addOnItemTouchListener(new ListItemHandler(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Reloading on each resume builds a fresh adapter, so the list matches what the
        // HistoryManager holds at that moment.
        historyEntries = historyManager.loadHistory();
        HistoryAdapter adapter = new HistoryAdapter(this, historyEntries, settings.getFontSize(), this);
        historyList.setAdapter(adapter);
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history, menu);
        
        return true;
    }
    
    @Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear_all:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.history_dialog_title));
                String message = getResources().getString(R.string.history_dialog_message);
                builder.setMessage(message);
                // With cancelling turned off, the dialog closes only through its buttons, and the
                // yes button's listener is given action 0 and this activity.
                builder.setCancelable(false);

                String negativeButtonText = getResources().getString(R.string.history_dialog_no);
                DialogInterface.OnClickListener negativeClickListener = new HistoryDialogListener();

                builder.setNegativeButton(negativeButtonText, negativeClickListener);

                String positiveButtonText = getResources().getString(R.string.history_dialog_yes);

                DialogInterface.OnClickListener positiveClickListener = new ActionDialogListener(0, this);

                builder.setPositiveButton(positiveButtonText, positiveClickListener);

                builder.create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
	}
    
    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("HISTORY_DATA", EntryFormat.decode(((HistoryItem)historyEntries.get(position)).text));
        
        // A list position is mapped back to its storage slot by counting back from baseSlot,
        // wrapping within 250 slots. The base is responseCode unless that is -1, in which case it
        // is the last index. For example, base 3 and position 5 give -2, which wraps to 248.
        int baseSlot = historyManager.responseCode == -1 ? historyManager.getLastIndex() : historyManager.responseCode;
        int historyIndex = baseSlot - (position % 250);
        
        if (historyIndex < 0) {
            historyIndex += 250;
        }
        
        boolean mainLanguageEntry = historyManager.isMainEntry(historyIndex);
        intent.putExtra("HISTORY_MAIN_LANGUAGE", mainLanguageEntry);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final boolean onItemLongClick(int position) {
        // Long presses are not handled here and pass on.
        return false;
    }
}
