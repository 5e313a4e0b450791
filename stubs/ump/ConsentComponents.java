// Stand-in for the consent SDK, which no registry serves: one consent information object per
// application.
package ump;

import android.content.Context;

public final class ConsentComponents {

    public static ConsentComponents instance;
    public final Provider consentInformationProvider;

    private ConsentComponents(Context context) {
        consentInformationProvider = new Provider(new ConsentInformationImpl(context));
    }

    public static synchronized ConsentComponents get(Context context) {
        if (instance == null) {
            instance = new ConsentComponents(context.getApplicationContext());
        }
        return instance;
    }

    public static final class Provider {

        private final ConsentInformationImpl information;

        Provider(ConsentInformationImpl information) {
            this.information = information;
        }

        public ConsentInformationImpl get() {
            return information;
        }
    }
}
