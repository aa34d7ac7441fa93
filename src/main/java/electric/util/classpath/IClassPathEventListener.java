package electric.util.classpath;

import java.io.File;

/**
 * Told of the class files and archives that appeared, disappeared or changed in a class path.
 */
public interface IClassPathEventListener
{
	/**
	 * the class files and archives that appeared
	 */
	public void classesAdded( File[] files );

	/**
	 * the class files and archives that disappeared
	 */
	public void classesRemoved( File[] files );

	/**
	 * the class files and archives that changed
	 */
	public void classesModified( File[] files );
}
