package electric.application.web.classes;

/**
 * Where a web application keeps its classes, relative to its WEB-INF directory.
 */
public interface IClassConstants
{
    /** the directory of class files */
    public static final String CLASSES = "classes";

    /** the directory of archives */
    public static final String LIB = "lib";

    /** the extensions of the archives in LIB */
    public static final String ARCHIVES[] = new String[]{ ".jar", ".zip" };
}
