package electric.xml;

import java.io.IOException;

/**
 * Thrown when XML text or a descriptor is malformed.
 */
public class ParseException extends IOException
{
	public ParseException( String message )
	{
		super( message );
	}
}
