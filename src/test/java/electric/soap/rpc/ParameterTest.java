/*
 * Drives the four SOAP RPC parameter kinds, In, InOut, Out and Return, over an int element. Each
 * kind takes its value from the argument array or from a string, reports its Java type, and writes
 * itself into the request, the response or both. It can then be read back, with Out and InOut
 * carried in an IntHolder. All four are written into one request and one response element and read
 * back in the same order.
 */
package electric.soap.rpc;

import static org.junit.Assert.*;

import electric.util.Value;
import electric.xml.Element;
import electric.xml.io.Type;
import electric.xml.io.encoded.EncodedReader;
import electric.xml.io.encoded.EncodedWriter;
import electric.xml.io.schema.SchemaElement;

import javax.xml.rpc.holders.IntHolder;

import org.junit.Test;

public class ParameterTest
{
	/**
	 * Builds an int-typed schema element, so the element names a to d identify each parameter in
	 * the written XML.
	 */
	static SchemaElement intElement( String name ) throws Exception
	{
		return new SchemaElement( name, Type.getType( int.class ) );
	}

	@Test
	public void parametersOfAnIntPassThroughRequestAndResponse() throws Exception
	{
		// The number is a 1-based position in the arguments. With 2, In reads arguments[1] = 7;
		// with 1, InOut reads arguments[0] = 5 into a holder.
		In in = new In( intElement( "a" ), 2 );
		InOut inOut = new InOut( intElement( "b" ), 1 );
		Out out = new Out( intElement( "c" ) );
		Return ret = new Return( intElement( "d" ) );

		Object[] arguments = { 5, 7 };
		assertEquals( 7, in.valueOf( arguments ) );
		assertEquals( 5, ((IntHolder)inOut.valueOf( arguments )).value );
		// Out and Return take nothing from the arguments: Out yields a fresh holder at 0 and
		// Return yields null.
		assertEquals( 0, ((IntHolder)out.valueOf( arguments )).value );
		assertNull( ret.valueOf( arguments ) );
		// A string is converted to the parameter's type, so "3" gives 3 and "4" gives an IntHolder
		// holding 4.
		assertEquals( 3, in.valueOf( "3" ) );
		assertEquals( 4, ((IntHolder)inOut.valueOf( "4" )).value );

		assertEquals( int.class, in.getJavaClass() );
		assertEquals( "int", ret.getJavaName() );
		// Out and InOut report the holder class, while In and Return report plain int.
		assertEquals( IntHolder.class, out.getJavaClass() );
		assertEquals( "javax.xml.rpc.holders.IntHolder", inOut.getJavaName() );

		// each writes only the directions it travels in
		Element request = new Element( "request" );
		EncodedWriter requestWriter = new EncodedWriter( request );
		Element response = new Element( "response" );
		EncodedWriter responseWriter = new EncodedWriter( response );
		Parameter[] parameters = { in, inOut, out, ret };
		Object[] values = { 7, new IntHolder( 5 ), new IntHolder( 6 ), 9 };
		// Every parameter is offered to both writers with the same value; which ones actually
		// appear is checked through the child names.
		for( int i = 0; i < parameters.length; i++ )
		{
			parameters[ i ].writeRequest( requestWriter, values[ i ] );
			parameters[ i ].writeResponse( responseWriter, values[ i ] );
		}
		assertEquals( "ab", names( request ) );
		assertEquals( "bcd", names( response ) );

		EncodedReader requestReader = new EncodedReader( request );
		// In and InOut return their written values. Out is absent from the request but still gets
		// a holder at 0, and Return gives Value.NULL.
		assertEquals( 7, in.readRequest( requestReader ).object );
		assertEquals( 5, ((IntHolder)inOut.readRequest( requestReader ).object).value );
		assertEquals( 0, ((IntHolder)out.readRequest( requestReader ).object).value );
		assertSame( Value.NULL, ret.readRequest( requestReader ) );

		EncodedReader responseReader = new EncodedReader( response );
		IntHolder holder = new IntHolder();
		// Out's response value is put into the caller's holder and also returned, here 6.
		assertEquals( 6, out.readResponse( responseReader, holder ).object );
		assertEquals( 6, holder.value );
		assertEquals( 9, ret.readResponse( responseReader, null ).object );
		// In has no part in the response, so it yields Value.NULL.
		assertSame( Value.NULL, in.readResponse( responseReader, null ) );
	}

	@Test
	public void inOutResponseFillsTheCallersHolder() throws Exception
	{
		InOut inOut = new InOut( intElement( "b" ), 1 );
		Element response = new Element( "response" );
		inOut.writeResponse( new EncodedWriter( response ), new IntHolder( 42 ) );

		// The holder starts at 1, so the assertions show readResponse overwriting it with 42.
		IntHolder holder = new IntHolder( 1 );
		Value value = inOut.readResponse( new EncodedReader( response ), holder );
		assertEquals( 42, holder.value );
		assertEquals( 42, value.object );
	}

	/**
	 * Concatenates the local names of the element's children in document order, so children a and
	 * b give "ab".
	 */
	static String names( Element element )
	{
		String names = "";
		for( Element child = element.getFirstElement(); child != null; child = (Element)child.getNextSibling() )
		{
			names += child.getName();
		}
		return names;
	}
}
