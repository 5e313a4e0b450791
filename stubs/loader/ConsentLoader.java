// Stand-in for the consent SDK's loader, which no registry serves: its background executor and the
// store that a response's write and clear tasks change (the default SharedPreferences).
package loader;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ump.ConsentInformationImpl;
import ump.ConsentStore;
import ump.PreferencesHolder;
import ump.TaskRunner;

public final class ConsentLoader {

    public final ConsentInformationImpl information;
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "consent");
        thread.setDaemon(true);
        return thread;
    });
    public final ConsentStore store;

    public ConsentLoader(ConsentInformationImpl information, Context context) {
        this.information = information;
        store = new ConsentStore(new TaskRunner(backgroundExecutor), new PreferencesHolder(PreferenceManager.getDefaultSharedPreferences(context)));
    }
}
