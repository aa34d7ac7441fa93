package example;

import electric.xml.Document;
import electric.xml.Element;
import electric.xml.io.encoded.EncodedReader;
import electric.xml.io.encoded.EncodedWriter;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * The README's example: parses a small document, writes a HashMap into one of its elements with
 * EncodedWriter, prints the XML and reads the map back from the element.
 */
public class EncodedMapExample
{
	/**
	 * Runs the example; it takes no arguments.
	 */
	public static void main( String[] args )
		throws Exception
	{
		Document document = new Document( new ByteArrayInputStream( "<order id='7'><items/></order>".getBytes( "UTF-8" ) ) );
		Element items = document.getRoot().getElement( "items" );

		HashMap map = new HashMap();
		map.put( "apples", Integer.valueOf( 3 ) );
		map.put( "pears", Double.valueOf( 1.5 ) );
		map.put( "gift", Boolean.TRUE );
		map.put( "note", null );
		new EncodedWriter( items ).writeObject( map );

		System.out.println( document );
		System.out.println( "read back: " + new EncodedReader( items ).readObject() );
	}
}
