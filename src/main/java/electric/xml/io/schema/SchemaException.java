package electric.xml.io.schema;

import java.io.IOException;

/**
 * Thrown when a schema type or a Java class mapping is missing or wrong.
 */
public class SchemaException extends IOException
{
	/**
	 * Constructs the exception with the given message.
	 */
	public SchemaException( String message )
	{
		super( message );
	}
}
