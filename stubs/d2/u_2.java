// Stand-in for the consent SDK's stored-state writer, which no registry serves: j runs the tasks,
// k is the listener they report to, l holds the preferences; "write" sets a key, "clear" removes it.
package d2;

public final class u_2 implements g3.s0_2 {

    public final g3.t0_2 j;
    public final Object k = this;
    public final g3.f_2 l;

    public u_2(g3.t0_2 j, g3.f_2 l) {
        this.j = j;
        this.l = l;
    }

    @Override
    public void a(String action, String key) {
        if (action.equals("write")) {
            l.b.edit().putBoolean(key, true).apply();
        } else if (action.equals("clear")) {
            l.b.edit().remove(key).apply();
        }
    }
}
