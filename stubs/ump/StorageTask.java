// Stand-in for the consent SDK's storage task, which no registry serves: hands its action and key
// to each listener.
package ump;

public final class StorageTask implements Runnable {

    private final String action, key;
    private final StorageListener[] listeners;

    public StorageTask(String action, String key, StorageListener[] listeners, int kind, int flags) {
        this.action = action;
        this.key = key;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        for (StorageListener listener : listeners) {
            listener.onStorageAction(action, key);
        }
    }
}
