package electric.util.reflect;

import electric.util.classloader.ClassLoaders;
import electric.xml.Element;
import electric.xml.Elements;
import electric.xml.Parent;
import electric.xml.ParseException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds objects reflectively from class names, string arguments or XML descriptors.
 */
public class Creator {

  /**
   * returns a new instances of the specified class
   * @param className the class from which to create an instance from
   */
  public static Object newInstance(String className) 
    throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    return ClassLoaders.loadClass( className ).newInstance();
  }

  /**
   * returns a new instance of the specified class, using the given classloader
   * @param className the class from which to create an instance from
   * @param loader the loader to use in order to load the given class
   */
  public static Object newInstance( String className, ClassLoader loader )
    throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    return ClassLoaders.loadClass( className, loader ).newInstance();
  }

  /**
   * creates an instance of the specified class, populating the supplied argument
   * values
   */
  public static Object newInstance( Class type, String[] values ) throws Throwable {
    // The constructor is chosen by argument count only. Two public constructors with the same
    // count give MethodAmbiguityException.
    Constructor constructor = MethodLookup.getConstructor( type, values.length );
    Object[] args = new Object[values.length];
    
    for ( int i=0; i<args.length; i++ ) {
      // Each string is converted to the declared parameter type at the same position.
      args[i] = Reflect.valueOf( values[i], constructor.getParameterTypes()[i] );
    }

    try {
      return constructor.newInstance( args );
    }
    catch ( InvocationTargetException ite ) {
      // Unwrapped so callers see the constructor's own exception, not the reflection wrapper.
      throw ite.getTargetException();
    }
  }

  /**
   * attempts to find a constructor for the specified class which matches the
   * given constructor argument types
   */
  public static Object newInstance( Class type, Class[] parameterTypes, String[] values ) throws Throwable {
    // Here the constructor is chosen by the given types. The values are then converted to the
    // chosen constructor's declared types.
    Constructor constructor = MethodLookup.getConstructor( type, parameterTypes );
    Object[] args = new Object[values.length];
        
    for ( int i=0; i<args.length; i++ ) {
      args[i] = Reflect.valueOf( values[i], constructor.getParameterTypes()[i] );
    }

    try {
      return constructor.newInstance( args );
    }
    catch ( InvocationTargetException ite ) {
      throw ite.getTargetException();
    }
  }

  /**
   * returns a new instance of the specified class, constructed using the specification provided by the given element.
   * <blockquote><pre>
      &lt;constructor class="X.X.X"&gt;
         &lt;args&gt;
            &lt;arg&gt;value&lt;/arg&gt;
         &lt;/args&gt;
     &lt;/constructor&gt;
    </pre></blockquote>
  */
  public static Object newInstance( Element element, ClassLoader loader ) throws Throwable {
    Element constructor = element.getElement( "constructor" );
    String methodName = null;
    boolean isFactory = false;
    // <constructor> takes precedence; <factory> is used only when <constructor> is absent, and it
    // also requires a method attribute.
    if ( constructor == null ) {
      constructor = element.getElement( "factory" );
      if ( constructor == null ) {
        throw new ParseException( "cannot create object. either <constructor> or <factory> is required in descriptor element" );
      }
      methodName = constructor.getString( "method" );
      if ( methodName == null ) {
        throw new ParseException( "method name is missing from factory element in service descriptor: " + constructor );
      }
      isFactory = true;
    }

    String className = constructor.getString( "class" );
    Class typeClass;
    try {
      typeClass = ClassLoaders.loadClass( className, loader );
    }
    catch ( ClassNotFoundException e ) {
      String serviceOrFactory = isFactory ? "factory" : "service";
      // The original exception is replaced, so only the class name and kind are reported.
      throw new ClassNotFoundException( "unable to find " + serviceOrFactory + " class - " + className );
    }
    
    String[] params = getArgs( constructor );
    if ( isFactory ) {
      // A factory is invoked through Reflect.invoke by method name with the converted arguments,
      // instead of through a constructor.
      return Reflect.invoke( typeClass, methodName, params );    
    }
    else {
      return Creator.newInstance( typeClass, params );
    }
  }
  
  private static String[] getArgs( Element element ) {
    Parent argsElement = element.getElement( "args" );
    String[] args = new String[0];
    // No <args> element means no arguments, so a no-argument constructor or factory method is
    // used.
    if ( argsElement == null ) {
      return args;
    }
    Elements arguments = argsElement.getElements();
    args = new String[ arguments.size() ];
    int i=0;
    while ( arguments.hasMoreElements() ) {
      Element arg = arguments.next();
      // Arguments keep document order; each one is the text of a child element of <args>.
      args[i++] = arg.getString();
    }
    return args;
  }    
}
