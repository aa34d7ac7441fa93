package electric.uddi;

/**
 * The authentication token that identifies a publisher to the server.
 */
public final class Authorization {
    private String authInfo;

    public Authorization( String authInfo ) {
	this.authInfo = authInfo;
    }

    public String getAuthInfo() {
	return authInfo;
    }
}
