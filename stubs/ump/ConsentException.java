// Stand-in for the consent SDK's update error, which no registry serves.
package ump;

public final class ConsentException extends RuntimeException {

    public final int code;

    public ConsentException(String message, int code) {
        super(message);
        this.code = code;
    }
}
