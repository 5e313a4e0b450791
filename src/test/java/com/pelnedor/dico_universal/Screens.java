/*
 * Gives each screen test the same start. start runs reset, then build, then idle, in that order.
 * reset clears the process-wide singletons and writes the test's settings; build creates a screen
 * and records its controller; idle lets the consent loader's background work and the main thread's
 * due tasks run. closeScreens closes every recorded screen after each test.
 */
package com.pelnedor.dico_universal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.dictionary.AppSettings;
import app.dictionary.SearchController;

import core.ConsentUpdateTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ump.ConsentComponents;

/** What the screen tests share: a fresh process state, the settings, the start, and the close. */
public abstract class Screens {

    /** The test's screens, closed after it so that no night mode change of a later test recreates them. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public final void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        screens.clear();
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Forgets the process-wide objects of the last test and stores the given settings. */
    static void reset(String... keyValues) {
        AppSettings.instance = null;
        SearchController.instance = null;
        ConsentComponents.instance = null;
        ConsentUpdateTask.required = false;
        SharedPreferences.Editor editor = preferences().edit();
        // keyValues alternate key and value, all stored as strings. A null value removes the key,
        // so the app's default applies.
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    /** Runs the main thread's tasks, the consent update's included. */
    static void idle() throws Exception {
        ConsentComponents.get(RuntimeEnvironment.getApplication());
        // The get above ensures instance is set. Waiting on an empty task's future holds the test
        // until the loader's executor has reached that task.
        ConsentComponents.instance.consentInformationProvider.get()
                .loader.backgroundExecutor.submit(() -> { }).get();
        // idleFor moves the paused main looper's clock on by one second and runs whatever falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    static DICoActivity start(String... keyValues) throws Exception {
        reset(keyValues);
        DICoActivity activity = build(DICoActivity.class, null);
        idle();
        return activity;
    }
}
