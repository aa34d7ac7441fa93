package electric.util.reflect;

/**
 * The primitive classes and the wrapper class of each.
 */
public final class Wrappers {

   private static final Class[] PRIMITIVES = { Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE,
      Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE };
   private static final Class[] WRAPPERS = { Boolean.class, Byte.class, Character.class, Short.class,
      Integer.class, Long.class, Float.class, Double.class };

   private Wrappers() {
   }

   /**
    * returns the primitive class of the given name, such as int for "int",
    * or null when the name is not that of a primitive
    */
   public static Class getPrimitiveClass( String name ) {
      for ( int i = 0; i < PRIMITIVES.length; i++ ) {
         if ( PRIMITIVES[i].getName().equals( name ) ) {
            return PRIMITIVES[i];
         }
      }
      return null;
   }

   /**
    * returns the wrapper class of the given primitive class, or null when it
    * is not primitive
    */
   public static Class getWrapperClass( Class primitive ) {
      for ( int i = 0; i < PRIMITIVES.length; i++ ) {
         if ( PRIMITIVES[i] == primitive ) {
            return WRAPPERS[i];
         }
      }
      return null;
   }
}
