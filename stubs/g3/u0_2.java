// Stand-in for the consent SDK's update error, which no registry serves.
package g3;

public final class u0_2 extends RuntimeException {

    public final int code;

    public u0_2(String message, int code) {
        super(message);
        this.code = code;
    }
}
