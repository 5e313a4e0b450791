// Stand-in for the consent SDK's storage listener, which no registry serves.
package g3;

public interface s0_2 {

    void a(String action, String key);
}
