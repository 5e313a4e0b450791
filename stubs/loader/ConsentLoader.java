// Stand-in for the consent SDK's loader, which no registry serves: its background executor and the
// store that a response's write and clear tasks change (the default SharedPreferences).
package loader;

import android.content.Context;

import androidx.preference.PreferenceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ump.ConsentInformationImpl;

public final class ConsentLoader {

    public final ConsentInformationImpl information;
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "consent");
        thread.setDaemon(true);
        return thread;
    });
    public final d2.u_2 store;

    public ConsentLoader(ConsentInformationImpl information, Context context) {
        this.information = information;
        store = new d2.u_2(new g3.t0_2(backgroundExecutor), new g3.f_2(PreferenceManager.getDefaultSharedPreferences(context)));
    }
}
