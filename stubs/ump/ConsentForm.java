// Stand-in for the consent SDK's consent form reference, which no registry serves.
package ump;

public final class ConsentForm {

    public final String formId, formUrl;

    public ConsentForm(String formId, String formUrl) {
        this.formId = formId;
        this.formUrl = formUrl;
    }
}
