// Stand-in for the consent SDK's request parameters, which no registry serves.
package request;

public final class ConsentRequestParams {

    public ConsentRequestParams() {
    }

    public ConsentRequestParams(ConsentRequestParams builder) {
    }
}
