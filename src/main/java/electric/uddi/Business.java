package electric.uddi;

/**
 * A business entity, known by its key.
 */
public final class Business {
    private String businessKey;

    public Business( String businessKey ) {
	this.businessKey = businessKey;
    }

    public String getBusinessKey() {
	return businessKey;
    }
}
