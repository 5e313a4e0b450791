// Stand-in for the consent SDK's consent information, which no registry serves. It holds what the
// last update (ConsentUpdateTask) found; its privacy options form is a plain dialog.
package ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import loader.ConsentLoader;

import request.ConsentRequestParams;

public final class ConsentInformationImpl {

    /** Consent status as the response codes give it: 0 unknown, 1 not required, 2 required, 3 obtained. */
    public int consentStatus = 0;
    public PrivacyOptionsRequirement privacyOptionsRequirement = PrivacyOptionsRequirement.UNKNOWN;
    public final Object lock = new Object();
    public boolean updateRequested;
    public ConsentRequestParams requestParameters;
    public final ConsentLoader loader;

    public ConsentInformationImpl(Context context) {
        loader = new ConsentLoader(this, context);
    }

    public boolean canRequestAds() {
        return consentStatus == 1 || consentStatus == 3;
    }

    public PrivacyOptionsRequirement getPrivacyOptionsRequirement() {
        return privacyOptionsRequirement;
    }

    /**
     * Only shows a local dialog with an OK button and reports no dismissal, unlike the SDK's
     * privacy options form, which is a web page and calls back a dismissal listener.
     */
    public void showPrivacyOptionsForm(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Privacy options").setMessage("Stand-in privacy options form")
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
