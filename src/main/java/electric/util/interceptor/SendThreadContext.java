package electric.util.interceptor;

import electric.glue.context.ThreadContext;
import electric.soap.ISOAPInterceptor;
import electric.soap.SOAPMessage;
import electric.util.Context;
import electric.xml.Element;
import electric.xml.io.IWriter;
import electric.xml.io.encoded.EncodedWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

/**
 * Interceptor used to place an object from the ThreadContext into a SOAP header
 * 
 * @see electric.glue.context.ThreadContext
 */
public class SendThreadContext implements ISOAPInterceptor
{
	private String name; // name of header element as well as the property name in ThreadContext
	private boolean encoded; // denotes encoding of the object (default=true)
	
	/**
	 * create with the given header element and property name, using encoded writing
	 */
	
	public SendThreadContext( String name )
	{
		this( name, true );
	}
	
	public SendThreadContext( String name, boolean encoded )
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
	 * Always adds a header element named by name, even when the property is null or writing fails.
	 */
	public void intercept( SOAPMessage message, Context context )
	{
		// get the object from the ThreadContext
		
		Object value = ThreadContext.getProperty( name );

		Element headerElement = new Element( name );		
		IWriter writer;
		
		if ( encoded )
		{
			writer =  new EncodedWriter( headerElement );
		}
		else
		{
			writer =  new LiteralWriter( headerElement );
		}
		
		try
		{
			writer.writeObject( value );
		}
		catch (IOException e)
		{
			message.setException( e );
		}

		// add the object as a header element in the SOAP Message
		
		message.addHeaderElement( headerElement );		
	}
}
