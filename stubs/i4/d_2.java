// Stand-in for the consent SDK's privacy options requirement, which no registry serves.
package i4;

public enum d_2 {
    UNKNOWN,
    REQUIRED,
    NOT_REQUIRED
}
