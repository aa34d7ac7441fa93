package electric.holder;

import java.lang.reflect.Field;

/**
 * A family of holder classes: which classes are holders, the field that holds
 * the value, and the names and Java source of the holder of a type.
 */
public interface IHolderType
{
	/**
	 * returns true if the class is a holder of this family
	 */
	boolean isHolder( Class type );

	/**
	 * returns true if the class is a holder for output only
	 */
	boolean isOut( Class type );

	/**
	 * returns true if the class is a holder for input and output
	 */
	boolean isInOut( Class type );

	/**
	 * returns the field of the holder class that holds the value
	 */
	Field getField( Class holderClass ) throws NoSuchFieldException;

	/**
	 * returns the class name of the output holder of the type, or null when there is none
	 */
	String getOutHolderClassName( String javaName );

	/**
	 * returns the class name of the input and output holder of the type
	 */
	String getInOutHolderClassName( String javaName );

	/**
	 * returns the Java source of the output holder of the type, or null when there is none
	 */
	String getOutHolderJava( String javaName );

	/**
	 * returns the Java source of the input and output holder of the type
	 */
	String getInOutHolderJava( String javaName );
}
