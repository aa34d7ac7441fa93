package electric.util.reflect;

/**
 * Thrown when several methods or constructors fit a lookup and none of them
 * dominates the others.
 *
 * @see MethodLookup
 */
public class MethodAmbiguityException extends NoSuchMethodException {

   /**
    * constructor.
    * @param message the detail message
    */
   public MethodAmbiguityException( String message ) {
      super( message );
   }
}
