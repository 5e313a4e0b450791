// Stand-in for the consent server's response, which no registry serves: a form url, b form id,
// c error text, d stored info, e storage actions, f consent status code, g privacy options code.
package g3;

import java.util.List;

public final class x_2 {

    public String a, b, c;
    public List<String> d;
    public List<w_2> e;
    public int f, g;
}
