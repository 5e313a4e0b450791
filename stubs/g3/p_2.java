// Stand-in for the consent SDK's consent form reference, which no registry serves.
package g3;

public final class p_2 {

    public final String b, a;

    public p_2(String b, String a) {
        this.b = b;
        this.a = a;
    }
}
