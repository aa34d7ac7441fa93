package electric.util.interceptor;

import electric.glue.context.ThreadContext;
import electric.soap.ISOAPInterceptor;
import electric.soap.SOAPMessage;
import electric.util.Context;
import electric.xml.Element;
import electric.xml.io.IReader;
import electric.xml.io.encoded.EncodedReader;
import electric.xml.io.literal.LiteralReader;

import java.io.IOException;

/**
 * Interceptor used to retreive data from a SOAP header and add it to the ThreadContext
 * 
 * @see electric.glue.context.ThreadContext
 */
public class ReceiveThreadContext implements ISOAPInterceptor
{
	private String name; // name of header element as well as the property name in ThreadContext
	private boolean encoded; // denotes encoding of the object (default=true)
	
	/**
	 * create with the given header element and property name, using encoded reading
	 */
	
	public ReceiveThreadContext( String name )
	{
		this( name, true );
	}
	
	public ReceiveThreadContext( String name, boolean encoded )
	{
		this.name = name;
		this.encoded = encoded;
	}

	public String getName()
	{
		return name;
	}
	
	public void setName( String name )
	{
		this.name = name;
	}
	
	public boolean getEncoded()
	{
		return encoded;
	}
	
	public void setEncoded( boolean encoded )
	{
		this.encoded = encoded;
	}

	/**
	 * Reads the header named by name into the ThreadContext property of the same name. When the
	 * header is absent, the property is set to null, so no value from an earlier message remains.
	 */
	public void intercept( SOAPMessage message, Context context )
	{
		// get the correct header element
		
		Element headerElement = message.getHeaderElement( name );
		
		if ( headerElement == null )
		{
			// set property in context to null
			
			ThreadContext.setProperty( name, null );
			return;
		}
		
		IReader reader;

		// This flag must match the one the sender used to write the header, as in
		// SendThreadContext with the same setting.
		if ( encoded )
		{
			// encoded is the default case and uses the EncodedReader
			
			reader = new EncodedReader( headerElement );
		}
		else
		{
			// otherwise uses the LiteralReader
			
			reader = new LiteralReader( headerElement );
		}
		
		try
		{
			ThreadContext.setProperty( name, reader.readObject() );
		}
		catch (IOException e)
		{
			message.setException( e );
		}	
	}
}
