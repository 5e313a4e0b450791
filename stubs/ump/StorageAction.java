// Stand-in for a storage action of the consent server's response: the key, and its type, 2 write
// or 3 clear.
package ump;

public final class StorageAction {

    public final String key;
    public final int type;

    public StorageAction(String key, int type) {
        this.key = key;
        this.type = type;
    }
}
