package Ba;

/**
 * Metadata of an ad request: the placement it is for and the query it was loaded with.
 */
public class c_2 {
    private final String placementId;
    private final String queryId;

    /**
     * Both ids are kept exactly as given, with no check, so either may be null.
     */
    public c_2(String placementId, String queryId) {
        this.placementId = placementId;
        this.queryId = queryId;
    }

    public String c() {
        return placementId;
    }

    public String d() {
        return queryId;
    }
}
