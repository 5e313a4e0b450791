// Stand-in for the consent SDK's storage task, which no registry serves: hands its action and key
// to each listener.
package g0;

import g3.s0_2;

public final class a_2 implements Runnable {

    private final String action, key;
    private final s0_2[] listeners;

    public a_2(String action, String key, s0_2[] listeners, int kind, int flags) {
        this.action = action;
        this.key = key;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        for (s0_2 listener : listeners) {
            listener.a(action, key);
        }
    }
}
