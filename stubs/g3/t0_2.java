// Stand-in for the consent SDK's task runner, which no registry serves.
package g3;

import java.util.concurrent.Executor;

public final class t0_2 {

    public final Executor a;

    public t0_2(Executor a) {
        this.a = a;
    }
}
