// Stand-in for the consent SDK's update request, which no registry serves. In place of the consent
// server it builds the response from its setting "required" and runs it through
// HistoryManager.handleResponse; both callbacks run on the main thread.
package core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.dictionary.HistoryManager;

import handlers.ConsentFailureCallback;

import java.util.ArrayList;

import listeners.ConsentUpdateCallback;

import loader.ConsentLoader;

import request.ConsentRequestParams;

import ump.ConsentException;
import ump.ConsentInformationImpl;
import ump.ConsentResponse;
import ump.ConsentUpdateResult;

public final class ConsentUpdateTask implements Runnable {

    /** What the stand-in server answers: consent and privacy options required, or not. */
    public static boolean required = false;

    private final ConsentLoader loader;
    private final ConsentUpdateCallback success;
    private final ConsentFailureCallback failure;

    public ConsentUpdateTask(ConsentLoader loader, Activity activity, ConsentRequestParams params,
            ConsentUpdateCallback success, ConsentFailureCallback failure) {
        this.loader = loader;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        ConsentResponse response = new ConsentResponse();
        response.consentStatus = required ? 5 : 6;
        response.privacyOptions = required ? 2 : 3;
        response.storedInfo = new ArrayList<>();
        response.storageActions = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        try {
            ConsentUpdateResult result = new HistoryManager(loader.store, response).handleResponse();
            main.post(() -> {
                ConsentInformationImpl information = loader.information;
                synchronized (information.lock) {
                    information.updateRequested = false;
                    information.consentStatus = result.consentStatus;
                    information.privacyOptionsRequirement = result.privacyOptionsRequirement;
                }
                success.onConsentInfoUpdateSuccess();
            });
        } catch (ConsentException error) {
            main.post(() -> failure.onConsentInfoUpdateFailure(error));
        }
    }
}
