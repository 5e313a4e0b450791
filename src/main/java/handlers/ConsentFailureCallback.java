package handlers;

import android.util.Log;

import g3.u0_2;

/**
 * Called on the main thread when the consent update fails: logs the error.
 */
public final class ConsentFailureCallback {

    public final void onConsentInfoUpdateFailure(u0_2 error) {
        Log.w("Consent", "Consent update failed (" + error.code + "): " + error.getMessage());
    }
}
