// Stand-in for the consent SDK's update result, which no registry serves: the consent status, the
// privacy options requirement and the consent form or null.
package ump;

public final class ConsentUpdateResult {

    public final int consentStatus;
    public final PrivacyOptionsRequirement privacyOptionsRequirement;
    public final ConsentForm consentForm;

    public ConsentUpdateResult(int consentStatus, PrivacyOptionsRequirement privacyOptionsRequirement, ConsentForm consentForm) {
        this.consentStatus = consentStatus;
        this.privacyOptionsRequirement = privacyOptionsRequirement;
        this.consentForm = consentForm;
    }
}
