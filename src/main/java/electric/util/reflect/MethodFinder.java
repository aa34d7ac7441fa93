package electric.util.reflect;

import electric.util.codegen.ClassReader;
import electric.util.io.Streams;
import electric.util.java.JavaInterface;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;

public final class MethodFinder {  
  private static final JavaMethod NO_METHOD = new JavaMethod();  
  private static final JavaMethod[] NO_METHODS = new JavaMethod[0];
  private static final Hashtable classToJavaMethods = new Hashtable();
  /**
   * Hashtable cannot hold null, so NO_METHOD stands in for "looked up, nothing found". This lets
   * misses be cached as well.
   */
  private static final Hashtable methodToJavaMethod = new Hashtable();
  
  /**
   * finds the JavaMethod description of the given method. first looks for the JavaMethod
   * in the implemented interfaces hierarchy, if not found then looks in the
   * given implementation. if null is returned then there is no JavaMethod 
   * description for this method.
   */
  public static synchronized JavaMethod getMethod( Method method ) {
    JavaMethod javaMethod = (JavaMethod)methodToJavaMethod.get( method );
    if ( javaMethod != null ) {
      return javaMethod == NO_METHOD ? null : javaMethod;
    }
    Class implClass = method.getDeclaringClass();
    
    // For an interface method, the method itself is used directly.
    Method interfaceMethod = implClass.isInterface() ? method : Reflect.getInterfaceMethod( method );
    if ( interfaceMethod != null ) {
      JavaInterface ji = JavaInterface.getInterface( interfaceMethod.getDeclaringClass() );
      if ( ji != null ) {
        javaMethod = ji.getMethod( interfaceMethod );
      }
    }
    if ( javaMethod == null ) { // look in implementation    
      JavaMethod[] methods = (JavaMethod[])classToJavaMethods.get( implClass );
      if ( methods == null ) {
        // we haven't seen this implementation before so parse and store away
        try {
          // Builds the resource path of the class file, for example "a.b.C" becomes
          // "/a/b/C.class".
          InputStream classFile = implClass.getResourceAsStream( "/" + implClass.getName().replace('.', '/') + ".class" );
          byte[] data = Streams.readFully( classFile );
          classFile.close();
          methods = new ClassReader( data ).methods;
        }
        catch ( Exception e ) {
          // Any failure to read or parse, including a missing resource, is cached as an empty
          // array so the class is not read again.
          methods = NO_METHODS;
        }
      }
      classToJavaMethods.put( implClass, methods );  
      
      for ( int i=0; i<methods.length; i++ ) {
        // The first matching entry wins.
        if ( methods[i].matches( method ) ) {
          javaMethod = methods[i];
          break;
        }
      }
    }
    
    if ( javaMethod == null ) {
      methodToJavaMethod.put( method, NO_METHOD );
      return null;
    }
    else{
      methodToJavaMethod.put( method, javaMethod );
      return javaMethod;    
    }
  }
}
