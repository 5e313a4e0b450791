package com.pelnedor.dico_universal;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.dictionary.AppSettings;
import app.dictionary.SearchController;

import core.ConsentUpdateTask;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ump.ConsentComponents;

/** What the screen tests share: a fresh process state, the settings, and the start. */
final class Screens {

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
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        editor.commit();
    }

    /** Runs the main thread's tasks, the consent update's included. */
    static void idle() throws Exception {
        ConsentComponents.get(RuntimeEnvironment.getApplication());
        ((ump.ConsentInformationImpl) ConsentComponents.instance.consentInformationProvider.zzb())
                .loader.backgroundExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static DICoActivity start(String... keyValues) throws Exception {
        reset(keyValues);
        DICoActivity activity = Robolectric.buildActivity(DICoActivity.class).setup().get();
        idle();
        return activity;
    }
}
