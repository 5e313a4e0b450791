// Stand-in for a storage action of the consent server's response: a the key, b 2 write, 3 clear.
package g3;

public final class w_2 {

    public final String a;
    public final int b;

    public w_2(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
