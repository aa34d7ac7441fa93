package electric.xml.io;

import electric.util.classloader.ClassLoaders;
import electric.xml.Document;
import electric.xml.Element;
import electric.xml.Elements;
import electric.xml.io.schema.SchemaException;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * The one registry of Java class to Type. The built-in types are read from the mapping document
 * builtin.map beside this class on first use; a web application's .map files add more the same
 * way. A mapping document lists
 * <code>&lt;mapping java="class" type="Type class" namespace="uri" name="schema name"/&gt;</code>
 * elements under its root.
 */
public final class Mappings
{
	private static final Hashtable javaTypes = new Hashtable(); // Java class name -> Type
	private static final Hashtable schemaTypes = new Hashtable(); // "{namespace}name" -> Type

	static
	{
		try
		{
			InputStream input = Mappings.class.getResourceAsStream( "builtin.map" );
			try
			{
				readMapping( "builtin.map", new Document( input ) );
			}
			finally
			{
				input.close();
			}
		}
		catch( Exception exception )
		{
			throw new ExceptionInInitializerError( exception );
		}
	}

	private Mappings()
	{
	}

	/**
	 * Registers each mapping the document lists, replacing any earlier one of the same Java class
	 * or schema name. The name says where the document came from, in errors.
	 */
	public static synchronized void readMapping( String name, Document document )
		throws SchemaException
	{
		Elements mappings = document.getRoot().getElements( "mapping" );
		while( mappings.hasMoreElements() )
		{
			Element mapping = mappings.next();
			String typeName = mapping.getAttributeValue( "type" );
			Type type;
			try
			{
				type = (Type)ClassLoaders.loadClass( typeName ).newInstance();
			}
			catch( Exception exception )
			{
				throw new SchemaException( name + ": cannot make type " + typeName + ": " + exception );
			}

			type.setNames( mapping.getAttributeValue( "java" ), mapping.getAttributeValue( "namespace" ), mapping.getAttributeValue( "name" ) );
			javaTypes.put( type.getJavaName(), type );
			schemaTypes.put( "{" + type.getNamespace() + "}" + type.getName(), type );
		}
	}

	/**
	 * Returns the type mapped to the Java class.
	 *
	 * @exception SchemaException when the class has no mapping
	 */
	public static synchronized Type getType( Class javaClass )
		throws SchemaException
	{
		Type type = (Type)javaTypes.get( javaClass.getName() );
		if( type == null )
		{
			throw new SchemaException( "no type is mapped to " + javaClass.getName() );
		}

		return type;
	}

	/**
	 * Returns the type of the schema namespace and name.
	 *
	 * @exception SchemaException when no mapping has that name
	 */
	public static synchronized Type getType( String namespace, String name )
		throws SchemaException
	{
		Type type = (Type)schemaTypes.get( "{" + namespace + "}" + name );
		if( type == null )
		{
			throw new SchemaException( "no type is mapped to {" + namespace + "}" + name );
		}

		return type;
	}
}
