package electric.util.classpath;

import java.io.File;

/**
 * Told of the class files and archives that appeared, disappeared or changed in a class path.
 */
public interface IClassPathEventListener
{
	public void classesAdded( File[] files );

	public void classesRemoved( File[] files );

	public void classesModified( File[] files );
}
