// Stand-in for the consent SDK's preferences holder, which no registry serves.
package g3;

import android.content.SharedPreferences;

public final class f_2 {

    public final SharedPreferences b;

    public f_2(SharedPreferences b) {
        this.b = b;
    }
}
