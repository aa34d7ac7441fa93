package electric.application.web.classes;

import electric.util.array.ArrayUtil;
import electric.util.classpath.ClassPathSource;
import electric.util.directory.filters.ExtensionFilter;

import java.io.File;
import java.util.Arrays;

/**
 * Makes the class path of a web application.
 */
public final class ClassManager implements IClassConstants
{
    private ClassManager()
    {
    }


    /**
     * returns the class path of the WEB-INF directory at classPath (ending with a separator):
     * its classes directory, then the archives in its lib directory by name.
     */
    public static ClassPathSource newClassPathSource( String classPath )
    {
	File files[] = new File[]{ new File( classPath+CLASSES ) };
	File archives[] = new File( classPath+LIB ).listFiles( new ExtensionFilter( ARCHIVES ) );
	if( archives != null )
	{
	    Arrays.sort( archives );
	    for( int i=0; i<archives.length; i++ )
		files = (File[]) ArrayUtil.addElement( files, archives[i] );
	}

	return new ClassPathSource( files );
    }
}
