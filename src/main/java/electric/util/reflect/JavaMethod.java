package electric.util.reflect;

import java.lang.reflect.Method;

/**
 * The description of a method read from a class file: its name, parameter
 * types and parameter names.
 *
 * @see MethodFinder
 */
public final class JavaMethod {

   private String name;
   private String descriptor;
   private String[] parameterNames;

   /**
    * constructor for a description that stands for no method.
    */
   public JavaMethod() {
   }

   /**
    * constructor.
    * @param name the method name
    * @param descriptor the method descriptor of the class file, such as "(ILjava/lang/String;)V"
    * @param parameterNames the parameter names in order
    */
   public JavaMethod( String name, String descriptor, String[] parameterNames ) {
      this.name = name;
      this.descriptor = descriptor;
      this.parameterNames = parameterNames;
   }

   /**
    * returns the parameter names in order.
    */
   public String[] getParameterNames() {
      return parameterNames;
   }

   /**
    * returns true if this describes a method of the given method's name and
    * parameter types.
    */
   public boolean matches( Method method ) {
      if ( !name.equals( method.getName() ) ) {
         return false;
      }
      StringBuffer buffer = new StringBuffer( "(" );
      Class[] types = method.getParameterTypes();
      for ( int i = 0; i < types.length; i++ ) {
         buffer.append( getDescriptor( types[i] ) );
      }
      return descriptor.startsWith( buffer.append( ')' ).toString() );
   }

   private static String getDescriptor( Class type ) {
      if ( type.isArray() ) {
         return type.getName().replace( '.', '/' );
      }
      else if ( !type.isPrimitive() ) {
         return "L" + type.getName().replace( '.', '/' ) + ";";
      }
      else if ( type == Boolean.TYPE ) {
         return "Z";
      }
      else if ( type == Long.TYPE ) {
         return "J";
      }
      return String.valueOf( Character.toUpperCase( type.getName().charAt( 0 ) ) );
   }
}
