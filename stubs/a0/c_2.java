// Stand-in for the consent SDK's update result, which no registry serves: a consent status, b
// privacy options requirement, c consent form or null.
package a0;

public final class c_2 {

    public final int a;
    public final i4.d_2 b;
    public final g3.p_2 c;

    public c_2(int a, i4.d_2 b, g3.p_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
