/*
 * Checks consent again on success and defers to loadAds, whose one-shot guard means repeated
 * successes request nothing more.
 */
package listeners;

import app.dictionary.AdActivity;

/**
 * Called on the main thread once the consent information is updated: loads the ads when the
 * consent allows them.
 */
public final class ConsentUpdateCallback {

    public final AdActivity activity;

    public ConsentUpdateCallback(AdActivity activity) {
        this.activity = activity;
    }

    public final void onConsentInfoUpdateSuccess() {
        if (activity.consent.canRequestAds()) {
            activity.loadAds();
        }
    }
}
