/*
 * Runs the main dictionary screen, where text typed in the search field is passed to a shared
 * SearchController that fills the result list and reports whether the query matched exactly. Menu
 * items flip the dictionary direction, open the preferences or history screens, or open a store
 * link, and results from those screens return through onActivityResult under request codes 1000
 * and 1001. Boolean flags carry state between lifecycle callbacks so that a screen being returned
 * from can skip onResume's refresh or text selection, and a trip to a child screen neither saves
 * history in onStop nor counts a run in onRestart.
 */
package com.pelnedor.dico_universal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.internal.view.SupportMenu;
import androidx.core.view.MenuCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnedor.dico_ger_spa.R;

import core.ConsentUpdateTask;

import app.dictionary.ActivityHost;
import app.dictionary.AdActivity;
import app.dictionary.AppSettings;
import app.dictionary.ExitDialogFragment;
import app.dictionary.HistoryManager;
import app.dictionary.IconContextMenuFragment;
import app.dictionary.ItemListener;
import app.dictionary.SearchActionListener;
import app.dictionary.SearchController;
import app.dictionary.SearchTextWatcher;
import app.dictionary.TouchHandler;
import app.dictionary.WordAdapter;

import format.EntryFormat;

import handlers.ConsentFailureCallback;

import list.ListItemHandler;

import listeners.ConsentUpdateCallback;

import loader.ConsentLoader;

import request.ConsentRequestParams;

import ump.ConsentComponents;
import ump.ConsentInformationImpl;

public class DICoActivity extends AdActivity implements ItemListener, ActivityHost {
    
    public SearchController searchController;
    public RecyclerView listView;
    public EditText editText;
    public String locale;

    public MenuItem languageItem;
    /**
     * One-shot flags, each reset by the callback that reads it: onResume clears keepSelection,
     * skipRefresh and launchingActivity, and onRestart clears suppressRunCount.
     */
    public boolean keepSelection = false, skipRefresh = false, launchingActivity = false, suppressRunCount = false, editorListenerSet = false;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance closes
        // before building any UI; the return is needed because finish() does not stop the rest of
        // onCreate from running.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        
        // Get and apply settings
        settings = AppSettings.getInstance(getApplicationContext());
        applyNightMode(settings.getBackgroundColor());
        
        // The run count grows only on a fresh create, not on recreation from saved state;
        // suppressRunCount stops the next onRestart from counting the same run again, so a stored
        // runNo of 4 becomes 5 here and stays 5 on the first return to this screen.
        if (savedInstanceState == null) {
            AppSettings runSettings = AppSettings.instance;
            int runNo = runSettings.preferences.getInt("runNo", 0) + 1;
            SharedPreferences.Editor editor = runSettings.preferences.edit();
            editor.putInt("runNo", runNo);
            editor.apply();
            suppressRunCount = true;
        }
        
        // The stored locale defaults to an empty string and is kept in a field because
        // onCreateOptionsMenu applies it again.
        locale = settings.preferences.getString("locale", "");
        setLocale(locale);
        setContentView(R.layout.main);
        
        // Store up to four articles of each language
        String[] primaryArticles = getResources().getStringArray(R.array.primary_articles);
        // The fixed four-slot arrays take at most four articles: with two in the resource, slots 2
        // and 3 stay null, and with six, the last two are dropped.
        String[] primary = {null, null, null, null};
        System.arraycopy(primaryArticles, 0, primary, 0, Math.min(primaryArticles.length, 4));
        EntryFormat.primaryArticle1 = primary[0];
        EntryFormat.primaryArticle2 = primary[1];
        EntryFormat.primaryArticle3 = primary[2];
        EntryFormat.primaryArticle4 = primary[3];
        String[] secondaryArticles = getResources().getStringArray(R.array.secondary_articles);
        String[] secondary = {null, null, null, null};
        System.arraycopy(secondaryArticles, 0, secondary, 0, Math.min(secondaryArticles.length, 4));
        EntryFormat.secondaryArticle1 = secondary[0];
        EntryFormat.secondaryArticle2 = secondary[1];
        EntryFormat.secondaryArticle3 = secondary[2];
        EntryFormat.secondaryArticle4 = secondary[3];
        
        // Create actionbar
        WindowDecorActionBar actionBar = getSupportActionBar();
        
        if (actionBar != null) {
            LayoutInflater inflater = LayoutInflater.from(actionBar.getThemedContext());
            // Inflated but not attached; setCustomView attaches it.
            View v = inflater.inflate(R.layout.actionbar_view, null, false);
            
            actionBar.setCustomView(v);
            
            // setDisplayOptions(options, mask) changes only the bits in the mask, so these two
            // calls turn on the custom view and the home logo without clearing other options.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        
            actionBar.getCustomView().findViewById(R.id.language_button_cat);
            
            actionBar.setLogo(AppCompatResources.getDrawable(actionBar.getThemedContext(), R.mipmap.ic_launcher_actionbar));
        }
        
        // Create list view for search results
        listView = findViewById(R.id.listView1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // The touch handler receives this activity, which implements ItemListener through
        // onItemClick and onItemLongClick below.
        listView.addOnItemTouchListener(new ListItemHandler(this));
        
        // Create and get search controller
        Context applicationContext = getApplicationContext();
        // The controller is created once with the application context and then reused by later
        // instances of this screen; each new instance registers itself as the host, and onDestroy
        // clears that link.
        if (SearchController.instance == null) {
            SearchController.instance = new SearchController(applicationContext);
        }
        searchController = SearchController.instance;
        searchController.activityHost = this;
        searchController.showResults(listView);
        
        // Load and display ad
        adView = findViewById(R.id.adView);
        // The ad view starts hidden, and onRestart makes it visible once an ad has loaded.
        adView.setVisibility(View.GONE);

        ConsentRequestParams paramsBuilder = new ConsentRequestParams();
        ConsentRequestParams params = new ConsentRequestParams(paramsBuilder);

        ConsentInformationImpl consentInformation = ConsentComponents.get(this).consentInformationProvider.get();
        consent = consentInformation;
        ConsentUpdateCallback updateCallback = new ConsentUpdateCallback(this);
        ConsentFailureCallback failureCallback = new ConsentFailureCallback();

        // The update flag is set under the consent object's own lock, then the request parameters
        // are stored and a ConsentUpdateTask with success and failure callbacks is queued on the
        // loader's backgroundExecutor.
        synchronized (consentInformation.lock) {
            consentInformation.updateRequested = true;
        }
        consentInformation.requestParameters = params;
        ConsentLoader consentLoader = consentInformation.loader;
        consentLoader.backgroundExecutor.execute(new ConsentUpdateTask(consentLoader, this, params, updateCallback, failureCallback));

        // Ads load here only if consent already allows it at this point.
        if (consent.canRequestAds()) {
            loadAds();
        }
        
        // Create edit text for search query by user
        editText = findViewById(R.id.edit_text);

        editText.addTextChangedListener(new SearchTextWatcher(this));
        editText.setOnTouchListener(new TouchHandler(this));
        
        configureEditorAction();
        
        // Suggestions stay off unless the enableSuggestions preference is true; onActivityResult
        // applies the same rule again after the preferences screen closes.
        editText.setInputType(settings.preferences.getBoolean("enableSuggestions", false) ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.requestFocus();
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        
        setLocale(locale);
        getMenuInflater().inflate(R.menu.menu, menu);

        // A SupportMenu gets dividers directly; any other menu gets them through MenuCompat, and
        // only on Android P or newer.
        if (menu instanceof SupportMenu) {
            ((SupportMenu) menu).setGroupDividerEnabled(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MenuCompat.setGroupDividerEnabled(menu, true);
        }

        // The item is kept in a field so updateLanguageButton can change it later; it stays null
        // until the menu exists, which that method checks. Icon and title 1 mark the main-language
        // direction.
        languageItem = menu.findItem(R.id.language_button_cat);
        
        if (settings.isMainLanguage()) {
            languageItem.setIcon(R.drawable.language_button1);
            languageItem.setTitle(R.string.language_button_title1);
        } else {
            languageItem.setIcon(R.drawable.language_button2);
            languageItem.setTitle(R.string.language_button_title2);
        }
        
        return true;
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        
        Intent intent;
        
        switch (item.getItemId()) {
            case R.id.switch_cat:
            // Both the menu entry and the action-bar button toggle the direction.
            case R.id.language_button_cat: {
                // Toggle the dictionary direction and persist it
                SearchController controller = searchController;
                AppSettings controllerSettings = controller.settings;
                // The flipped value is written to preferences and then read back through
                // isMainLanguage, so ensureDictionary and switchDictionary both act on the
                // persisted direction, in that order.
                boolean mainLanguage = !controllerSettings.isMainLanguage();
                SharedPreferences.Editor editor = controllerSettings.preferences.edit();
                editor.putBoolean("mainLanguage", mainLanguage);
                editor.apply();
                boolean currentLanguage = controllerSettings.isMainLanguage();
                controller.ensureDictionary(currentLanguage);
                controller.switchDictionary(currentLanguage);
                searchController.showResults(listView);
                updateLanguageButton();
                
                String query = editText.getEditableText().toString();
                
                // The current query is searched again in the new dictionary; the field turns red
                // when no exact match is found.
                setEditBackground(searchController.search(query, true, listView));
                
                // With history type 2 allowed, a non-empty lastMainQuery equal to the current text
                // is paired with the word at matchPosition in the switched dictionary and with the
                // new direction; otherwise lastMainQuery is cleared.
                if (searchController.history.isTypeAllowed(2)) {
                    if (!searchController.lastMainQuery.equals("") && searchController.lastMainQuery.equals(query)) {
                        searchController.lastMainQuery = query;
                        searchController.lastOtherQuery = searchController.currentDictionary.getWord(searchController.matchPosition);
                        searchController.lastPairMainLanguage = searchController.isMainLanguage();
                    }
                } else {
                    searchController.lastMainQuery = "";
                }
                return true;
            }
            case R.id.preferences_cat:
                // Both flags stop onStop from saving history and onRestart from counting a run
                // while the user is only away on this child screen; code 1000 is the one
                // onActivityResult handles for preferences.
                launchingActivity = true;
                suppressRunCount = true;
                intent = new Intent(this, PreferencesActivity.class);
                startActivityForResult(intent, 1000);
                return true;
            case R.id.history_cat:
                launchingActivity = true;
                suppressRunCount = true;
                intent = new Intent(this, HistoryActivity.class);
                startActivityForResult(intent, 1001);
                return true;
            case R.id.rate_app_cat:
                launchingActivity = true;
                suppressRunCount = true;
                intent = new Intent(Intent.ACTION_VIEW);
                // The store link comes from a string resource and is opened with ACTION_VIEW.
                intent.setData(Uri.parse(getResources().getString(R.string.market_link)));
                
                // If no app handles the store link, the tap does nothing and the flags are cleared,
                // since the screen is not left.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Marketplace is not installed
                    launchingActivity = false;
                    suppressRunCount = false;
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        
        // skipRefresh is set by onActivityResult when it has already refreshed the list, so the
        // search is not run twice.
        if (!skipRefresh) {
            searchController.showResults(listView);
            refreshSuggestions(editText.getText().toString());
        }
        
        skipRefresh = false;
        
        if (!keepSelection) {
            // Selecting the whole query lets the next keystroke replace it; focus is cleared and
            // requested again after the selection.
            editText.setSelection(0, editText.getText().toString().length());
            editText.clearFocus();
            editText.requestFocus();
        }
        
        keepSelection = false;
        launchingActivity = false;
    }
    
    public final void configureEditorAction() {
        int historyType = settings.getHistoryType();
        
        // The editor listener is installed at most once, and only when history type 1 is
        // compatible with the current history setting; a later call after the preferences screen
        // closes can add it but never removes it.
        if (!editorListenerSet && HistoryManager.isCompatible(1, historyType)) {
            editText.setOnEditorActionListener(new SearchActionListener(this));
            editorListenerSet = true;
        }
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Returning from preferences rebuilds the adapter with the stored font size and reapplies
        // the suggestion setting. keepSelection and skipRefresh are set because onResume runs next
        // and would otherwise search again and reselect the text.
        if (requestCode == 1000) {
            SearchController controller = searchController;
            RecyclerView view = listView;
            AppSettings controllerSettings = controller.settings;
            controller.switchDictionary(controllerSettings.isMainLanguage());
            Context context = view.getContext();
            WordAdapter adapter = new WordAdapter(context, controller.currentDictionary, controllerSettings.getFontSize(), controller.activityHost);
            adapter.fontSize = controllerSettings.getFontSize();
            view.setAdapter(adapter);
            
            if (settings.preferences.getBoolean("enableSuggestions", false)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }
            
            refreshSuggestions(editText.getText().toString());
            keepSelection = true;
            skipRefresh = true;
            configureEditorAction();
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            SearchController controller = searchController;
            RecyclerView view = listView;
            AppSettings controllerSettings = controller.settings;
            controller.switchDictionary(controllerSettings.isMainLanguage());
            Context context = view.getContext();
            WordAdapter adapter = new WordAdapter(context, controller.currentDictionary, controllerSettings.getFontSize(), controller.activityHost);
            adapter.fontSize = controllerSettings.getFontSize();
            view.setAdapter(adapter);
            
            String historyData = data.getStringExtra("HISTORY_DATA");
            boolean mainLanguage = data.getBooleanExtra("HISTORY_MAIN_LANGUAGE", true);
            
            if (searchController.isMainLanguage() != mainLanguage) {
                SearchController switchController = searchController;
                AppSettings switchSettings = switchController.settings;
                boolean newMainLanguage = !switchSettings.isMainLanguage();
                SharedPreferences.Editor editor = switchSettings.preferences.edit();
                editor.putBoolean("mainLanguage", newMainLanguage);
                editor.apply();
                boolean currentLanguage = switchSettings.isMainLanguage();
                switchController.ensureDictionary(currentLanguage);
                switchController.switchDictionary(currentLanguage);
                searchController.showResults(listView);
                updateLanguageButton();
            }
            
            if (historyData != null) {
                
                // An empty entry clears the field. Otherwise, both markup pairs are removed before
                // the text is shown, and the cursor is set after the last character of the
                // stripped text.
                if (historyData.equals("")) {
                    Editable editable = editText.getText();
                    TextKeyListener.clear(editable);
                } else {
                    historyData = historyData.replace(EntryFormat.markupStart, "").replace(EntryFormat.markupEnd, "").replace(EntryFormat.altMarkupStart, "").replace(EntryFormat.altMarkupEnd, "");
                    editText.setText(historyData);
                }
                
                editText.setSelection(historyData.length());
            }
            
            skipRefresh = true;
        } else if (requestCode == 1001) {
            keepSelection = true;
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public final void onItemClick(int position) {
        // The context-menu click setting decides the trigger: 0 opens the menu on a tap and 1 on a
        // long press. A null word at the position opens nothing.
        if (settings.getContextMenuClick() == 0) {
            String entry = searchController.currentDictionary.getWord(position);
            
            if (entry != null) {
                boolean mainLanguage = searchController.isMainLanguage();
                
                Bundle bundle = new Bundle();
                bundle.putString("entry", entry);
                bundle.putBoolean("isPrimary", mainLanguage);
                // The dialog is told that no item is preselected (-1) and is given menu id 2000.
                bundle.putInt("selectedIndex", -1);
                bundle.putInt("menuId", 2000);
                
                IconContextMenuFragment fragment = new IconContextMenuFragment();
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "ContextMenuDialogFragment");
            }
        }
    }
    
    @Override
    public final boolean onItemLongClick(int position) {
        if (settings.getContextMenuClick() == 1) {
            String entry = searchController.currentDictionary.getWord(position);
            
            if (entry != null) {
                boolean mainLanguage = searchController.isMainLanguage();
                
                Bundle bundle = new Bundle();
                bundle.putString("entry", entry);
                bundle.putBoolean("isPrimary", mainLanguage);
                bundle.putInt("selectedIndex", -1);
                bundle.putInt("menuId", 2000);
                
                IconContextMenuFragment fragment = new IconContextMenuFragment();
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "ContextMenuDialogFragment");
            }
            
            // A long press is consumed only in mode 1, even when the word is null; in any other
            // mode, false lets it pass on.
            return true;
        }
        
        return false;
    }
    
    @Override
    public final void onRestart() {
        super.onRestart();
        
        // When not suppressed, a return counts as a run, and the ad slot is updated: the first
        // eligible return requests an ad, later ones show it once it has loaded, and the slot is
        // hidden while consent initialisation has not started or shouldShowAd is false.
        if (!suppressRunCount) {
            AppSettings runSettings = AppSettings.instance;
            int runNo = runSettings.preferences.getInt("runNo", 0) + 1;
            SharedPreferences.Editor editor = runSettings.preferences.edit();
            editor.putInt("runNo", runNo);
            editor.apply();
        
            if (initStarted.get() && shouldShowAd()) {
                if (!adRequested) {
                    adView.loadAd(adRequest);
                    adRequested = true;
                } else if (adLoaded) {
                    adView.setVisibility(View.VISIBLE);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        
        // Clearing the flag here means a suppression covers only one restart.
        suppressRunCount = false;
    }

    @Override
    public final void onBackPressed() {
        // Back never closes the screen directly; the exit dialog is always shown instead.
        new ExitDialogFragment().show(getSupportFragmentManager(), "ExitDialogFragment");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The shared controller outlives this screen, so it lets go of it here.
        if (searchController != null && searchController.activityHost == this) {
            searchController.activityHost = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        
        // A query is saved on leaving only if it has at least three characters and the user is not
        // going to one of this screen's own child screens; it is stored with the word at
        // matchPosition and the current direction when history type 2 is allowed.
        if (!launchingActivity && editText.getText().toString().length() > 2) {
            HistoryManager saveHistory = searchController.history;
            String query = editText.getText().toString();
            
            if (saveHistory.isTypeAllowed(2)) {
                saveHistory.addEntry(query, searchController.currentDictionary.getWord(searchController.matchPosition), searchController.isMainLanguage());
            }
        }
    }
    
    public final void refreshSuggestions(String query) {
        // Unlike the direction toggle, this search passes false as its second argument.
        boolean result = searchController.search(query, false, listView);
        setEditBackground(result);
        
        // The search can switch the direction, in which case the menu button is updated to match.
        if (searchController.languageSwitched) {
            updateLanguageButton();
        }
    }
    
    public final void setEditBackground(boolean exactMatch) {
        // true restores the normal field background, and false shows the red variant that signals
        // no exact match.
        if (exactMatch) {
            editText.setBackground(getResources().getDrawable(R.drawable.apptheme_edit_text_holo_dark));
        } else {
            editText.setBackground(getResources().getDrawable(R.drawable.apptheme_edit_text_holo_dark_red));
        }
    }
    
    public final void updateLanguageButton() {
        // Called before the options menu exists, there is no item to update yet.
        if (languageItem == null) {
            return;
        }
        
        if (searchController.isMainLanguage()) {
            languageItem.setIcon(R.drawable.language_button1);
            languageItem.setTitle(R.string.language_button_title1);
        } else {
            languageItem.setIcon(R.drawable.language_button2);
            languageItem.setTitle(R.string.language_button_title2);
        }
    }
}
