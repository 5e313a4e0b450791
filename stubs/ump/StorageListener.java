// Stand-in for the consent SDK's storage listener, which no registry serves.
package ump;

public interface StorageListener {

    void onStorageAction(String action, String key);
}
