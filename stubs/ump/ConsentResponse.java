// Stand-in for the consent server's response, which no registry serves.
package ump;

import java.util.List;

public final class ConsentResponse {

    public String formUrl, formId, errorText;
    public List<String> storedInfo;
    public List<StorageAction> storageActions;
    public int consentStatus, privacyOptions;
}
