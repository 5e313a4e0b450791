// Stand-in for the consent SDK's stored-state writer, which no registry serves: runner runs the
// tasks, listener is the one they report to, holder holds the preferences; "write" sets a key,
// "clear" removes it.
package ump;

public final class ConsentStore implements StorageListener {

    public final TaskRunner runner;
    public final StorageListener listener = this;
    public final PreferencesHolder holder;

    public ConsentStore(TaskRunner runner, PreferencesHolder holder) {
        this.runner = runner;
        this.holder = holder;
    }

    @Override
    public void onStorageAction(String action, String key) {
        if (action.equals("write")) {
            holder.preferences.edit().putBoolean(key, true).apply();
        } else if (action.equals("clear")) {
            holder.preferences.edit().remove(key).apply();
        }
    }
}
