// Stand-in for the consent SDK's privacy options requirement, which no registry serves.
package ump;

public enum PrivacyOptionsRequirement {
    UNKNOWN,
    REQUIRED,
    NOT_REQUIRED
}
