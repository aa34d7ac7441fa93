package electric.uddi.admin;

/**
 * A publisher of the registry.
 */
public final class User {
    private String name;

    public User( String name ) {
	this.name = name;
    }

    public String getName() {
	return name;
    }
}
