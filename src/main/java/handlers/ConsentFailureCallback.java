/*
 * Only logs a warning carrying the exception's code and message; nothing is retried or shown.
 */
package handlers;

import android.util.Log;

import ump.ConsentException;

/**
 * Called on the main thread when the consent update fails: logs the error.
 */
public final class ConsentFailureCallback {

    public final void onConsentInfoUpdateFailure(ConsentException error) {
        Log.w("Consent", "Consent update failed (" + error.code + "): " + error.getMessage());
    }
}
