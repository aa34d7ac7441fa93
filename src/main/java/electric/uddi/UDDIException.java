package electric.uddi;

/**
 * A failed UDDI call, carrying the UDDI error number.
 */
public class UDDIException extends Exception implements IUDDIConstants {
    private int number;

    public UDDIException( int number ) {
	super( "UDDI error " + number );
	this.number = number;
    }

    /**
     * An unexpected failure, E_FATAL_ERROR, caused by exception.
     */
    public UDDIException( Throwable exception ) {
	super( "UDDI error " + E_FATAL_ERROR + ": " + exception, exception );
	this.number = E_FATAL_ERROR;
    }

    public int getNumber() {
	return number;
    }
}
