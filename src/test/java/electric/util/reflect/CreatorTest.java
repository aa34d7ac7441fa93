/*
 * Tests Creator as it builds objects in three ways: from a class name, from strings converted to
 * constructor parameter types, and from XML descriptors that name a constructor or a static
 * factory method with arg elements. Pair stores what each constructor or factory received, so the
 * tests can read the converted values back. Descriptors that are malformed must fail with
 * ParseException, and an unknown factory class must fail with ClassNotFoundException and a fixed
 * message.
 */
package electric.util.reflect;

import static org.junit.Assert.*;

import electric.xml.Document;
import electric.xml.Element;
import electric.xml.ParseException;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class CreatorTest
{
	/**
	 * The fields are typed Object, so the boxed type stored in them shows which conversion took
	 * place: Integer and Boolean from the constructor, String and Double from of.
	 */
	public static class Pair
	{
		public Object a;
		public Object b;

		public Pair()
		{
		}

		public Pair( int a, boolean b )
		{
			this.a = Integer.valueOf( a );
			this.b = Boolean.valueOf( b );
		}

		public static Pair of( String a, double b )
		{
			Pair pair = new Pair();
			pair.a = a;
			pair.b = Double.valueOf( b );
			return pair;
		}
	}

	private static final String PAIR = Pair.class.getName();

	/**
	 * Parses the XML text and hands its root element, with this class's loader, to
	 * Creator.newInstance.
	 */
	private static Object create( String xml ) throws Throwable
	{
		Element element = new Document( new ByteArrayInputStream(xml.getBytes( "UTF-8" )) ).getRoot();
		return Creator.newInstance( element, CreatorTest.class.getClassLoader() );
	}

	@Test
	public void createsFromNamesStringsAndDescriptors() throws Throwable
	{
		assertNull( ((Pair)Creator.newInstance( PAIR )).a );
		assertNull( ((Pair)Creator.newInstance( PAIR, CreatorTest.class.getClassLoader() )).b );
		// The strings "7" and "true" must be converted so that they fit the (int, boolean)
		// constructor.
		assertEquals( Integer.valueOf(7), ((Pair)Creator.newInstance( Pair.class, new String[]{ "7", "true" } )).a );
		// The explicit parameter types select the (int, boolean) constructor without a search.
		Pair typed = (Pair)Creator.newInstance( Pair.class, new Class[]{ int.class, boolean.class }, new String[]{ "1", "false" } );
		assertEquals( Boolean.FALSE, typed.b );

		Pair constructed = (Pair)create( "<s><constructor class='"+PAIR+"'><args><arg>3</arg><arg>true</arg></args></constructor></s>" );
		assertEquals( Integer.valueOf(3), constructed.a );
		assertEquals( Boolean.TRUE, constructed.b );
		Pair made = (Pair)create( "<s><factory class='"+PAIR+"' method='of'><args><arg>x</arg><arg>2.5</arg></args></factory></s>" );
		assertEquals( "x", made.a );
		assertEquals( Double.valueOf(2.5), made.b );
	}

	@Test
	public void rejectsBadDescriptors() throws Throwable
	{
		// The first descriptor has no constructor or factory child, and the second factory has no
		// method attribute.
		String[] bad = { "<s/>", "<s><factory class='"+PAIR+"'/></s>" };
		for( int i = 0; i < bad.length; i++ )
		{
			try
			{
				create( bad[i] );
				fail( bad[i] );
			}
			catch( ParseException expected )
			{
			}
		}

		try
		{
			create( "<s><factory class='no.Such' method='m'/></s>" );
			fail();
		}
		catch( ClassNotFoundException expected )
		{
			assertEquals( "unable to find factory class - no.Such", expected.getMessage() );
		}
	}
}
