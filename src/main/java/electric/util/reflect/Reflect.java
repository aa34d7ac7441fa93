package electric.util.reflect;

import electric.util.classloader.ClassLoaders;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers: classes by name, matching of argument types, the
 * interface method a method implements, and strings converted to values.
 *
 * @see MethodLookup
 */
public final class Reflect {

   private Reflect() {
   }

   /**
    * returns the class of the given name: a primitive name such as "int", a
    * class name loaded through the context class loader, or either followed by
    * one "[]" per array dimension
    * @exception ClassNotFoundException no class of that name can be loaded
    */
   public static Class getClass( String name ) throws ClassNotFoundException {
      if ( name.endsWith( "[]" ) ) {
         Class component = getClass( name.substring( 0, name.length() - 2 ) );
         return Array.newInstance( component, 0 ).getClass();
      }
      Class primitive = Wrappers.getPrimitiveClass( name );
      return primitive != null ? primitive : ClassLoaders.loadClass( name );
   }

   /**
    * returns true if arguments of the given types can be passed to the given
    * parameters: as many of them, each assignable to its parameter
    * @param parameters the parameter types
    * @param arguments the argument types
    * @param wrappers whether a primitive parameter takes its wrapper class
    */
   public static boolean matches( Class[] parameters, Class[] arguments, boolean wrappers ) {
      if ( parameters.length != arguments.length ) {
         return false;
      }
      for ( int i = 0; i < parameters.length; i++ ) {
         if ( !parameters[i].isAssignableFrom( arguments[i] )
              && !(wrappers && parameters[i].isPrimitive() && Wrappers.getWrapperClass( parameters[i] ) == arguments[i]) ) {
            return false;
         }
      }
      return true;
   }

   /**
    * returns true if every type of the first parameter list is assignable to
    * the type at the same position of the second, so the first is at least as
    * specific
    */
   public static boolean dominates( Class[] parameters1, Class[] parameters2 ) {
      for ( int i = 0; i < parameters1.length; i++ ) {
         if ( !parameters2[i].isAssignableFrom( parameters1[i] ) ) {
            return false;
         }
      }
      return true;
   }

   /**
    * returns the method of an interface of the method's declaring class, or
    * of one of its superclasses, that the method implements, or null when
    * there is none
    */
   public static Method getInterfaceMethod( Method method ) {
      for ( Class type = method.getDeclaringClass(); type != null; type = type.getSuperclass() ) {
         Method found = getInterfaceMethod( type.getInterfaces(), method );
         if ( found != null ) {
            return found;
         }
      }
      return null;
   }

   private static Method getInterfaceMethod( Class[] interfaces, Method method ) {
      for ( int i = 0; i < interfaces.length; i++ ) {
         try {
            return interfaces[i].getMethod( method.getName(), method.getParameterTypes() );
         }
         catch ( NoSuchMethodException exception ) {
            // not in this interface or those it extends
         }
      }
      return null;
   }

   /**
    * returns the value of the given type that the string stands for; the type
    * is String, a primitive or a primitive wrapper
    * @exception IllegalArgumentException the type is none of those
    */
   public static Object valueOf( String value, Class type ) {
      if ( type.isPrimitive() ) {
         type = Wrappers.getWrapperClass( type );
      }
      if ( type == String.class ) {
         return value;
      }
      else if ( type == Boolean.class ) {
         return Boolean.valueOf( value );
      }
      else if ( type == Character.class ) {
         return Character.valueOf( value.charAt( 0 ) );
      }
      else if ( type == Byte.class ) {
         return Byte.valueOf( value );
      }
      else if ( type == Short.class ) {
         return Short.valueOf( value );
      }
      else if ( type == Integer.class ) {
         return Integer.valueOf( value );
      }
      else if ( type == Long.class ) {
         return Long.valueOf( value );
      }
      else if ( type == Float.class ) {
         return Float.valueOf( value );
      }
      else if ( type == Double.class ) {
         return Double.valueOf( value );
      }
      throw new IllegalArgumentException( "cannot convert a string to " + type.getName() );
   }

   /**
    * invokes the static method of the given name that takes as many arguments
    * as given, each string converted to its parameter type by valueOf
    * @return the method's result
    * @exception Throwable the lookup fails, or the exception the method throws
    */
   public static Object invoke( Class type, String methodName, String[] args ) throws Throwable {
      Method method = MethodLookup.getMethod( type, methodName, args.length );
      Class[] parameters = method.getParameterTypes();
      Object[] values = new Object[args.length];
      for ( int i = 0; i < args.length; i++ ) {
         values[i] = valueOf( args[i], parameters[i] );
      }
      try {
         return method.invoke( null, values );
      }
      catch ( InvocationTargetException exception ) {
         throw exception.getTargetException();
      }
   }
}
