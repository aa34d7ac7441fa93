package electric.xml;

/**
 * Thrown when a namespace prefix is not declared in scope.
 */
public class NamespaceException extends ParseException
{
	public NamespaceException( String message )
	{
		super( message );
	}
}
