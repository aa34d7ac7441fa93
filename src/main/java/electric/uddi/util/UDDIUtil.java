package electric.uddi.util;

import electric.xml.Element;
import electric.xml.Elements;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralReader;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Writing and reading lists of UDDI structures.
 */
public final class UDDIUtil {
    private UDDIUtil() {}

    /**
     * Returns the XML that object writes.
     */
    public static String toString( ISerializable object ) {
	try {
	    IWriter out = new LiteralWriter( new Element( "root" ) );
	    object.write( out );
	    return out.getElement().getFirstElement().toString();
	} catch( IOException e ) {
	    return e.toString();
	}
    }

    /**
     * Writes each element of list, an ISerializable, into out.
     */
    public static void writeList( IWriter out, Object[] list ) throws IOException {
	for( int i = 0; i < list.length; i++ )
	    ( (ISerializable) list[ i ] ).write( out );
    }

    /**
     * Writes each element of list into a new element of out with the given name.
     */
    public static void writeList( IWriter out, String name, Object[] list ) throws IOException {
	writeList( out.writeElement( name ), list );
    }

    /**
     * Reads every child element of in as an instance of type; a null reader gives an empty array.
     */
    public static Object[] readList( IReader in, Class type ) throws IOException {
	if( in == null )
	    return readList( new IReader[ 0 ], type );

	Elements elements = in.getElement().getElements();
	IReader[] readers = new IReader[ elements.size() ];
	for( int i = 0; i < readers.length; i++ )
	    readers[ i ] = new LiteralReader( elements.next() );

	return readList( readers, type );
    }

    /**
     * Reads an instance of type, an ISerializable with a public no-argument constructor, from each
     * reader; the array has type as its component type.
     */
    public static Object[] readList( IReader[] readers, Class type ) throws IOException {
	Object[] list = (Object[]) Array.newInstance( type, readers.length );
	for( int i = 0; i < readers.length; i++ ) {
	    try {
		list[ i ] = type.getDeclaredConstructor().newInstance();
	    } catch( Exception e ) {
		throw new IOException( "cannot make " + type.getName() + ": " + e );
	    }
	    ( (ISerializable) list[ i ] ).read( readers[ i ] );
	}

	return list;
    }
}
