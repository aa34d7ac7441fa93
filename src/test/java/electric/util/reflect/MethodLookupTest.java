/*
 * Exercises MethodLookup on Sample, whose overloads are arranged so that each lookup has a known
 * outcome: one match, a most specific match among several, an ambiguity, or no match. A lookup by
 * argument types picks the candidate whose parameters are assignable to those of every other
 * candidate. A lookup by count succeeds only when exactly one candidate has that many parameters.
 * MethodAmbiguityException must be a kind of NoSuchMethodException, so assertNotFound rules that
 * subtype out.
 */
package electric.util.reflect;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class MethodLookupTest {

   public static class Sample {
      public Sample( Object o ) {}
      public Sample( String s ) {}
      public void f( Object o ) {}
      public void f( String s ) {}
      public void g( Integer a, Object b ) {}
      public void g( Object a, Integer b ) {}
      public void h( int i ) {}
      public void k( int[] a, String s ) {}
   }

   @Test
   public void findsByNameSignatureTypesAndCount() throws Exception {
      // A lookup by bare name returns both f overloads.
      assertEquals( 2, MethodLookup.getMethodsWithSignature( Sample.class, "f" ).length );
      // A signature string that spells out the parameter types selects exactly the k overload.
      assertEquals( int[].class, MethodLookup.getMethodsWithSignature( Sample.class, "k(int[], java.lang.String)" )[0].getParameterTypes()[0] );
      // a primitive parameter takes its wrapper
      assertEquals( "h", MethodLookup.getMethod( Sample.class, "h", new Class[]{Integer.class} ).getName() );
      assertEquals( "k", MethodLookup.getMethod( Sample.class, "k", 2 ).getName() );
      // toString is only inherited from Object, and for it the lookup answers null rather than an
      // empty array.
      assertNull( MethodLookup.getMethods( Sample.class, "toString" ) );
   }

   @Test
   public void mostSpecificMatchDominates() throws Exception {
      assertEquals( String.class, MethodLookup.getMethod( Sample.class, "f", new Class[]{String.class} ).getParameterTypes()[0] );
      assertEquals( String.class, MethodLookup.getConstructor( Sample.class, new Class[]{String.class} ).getParameterTypes()[0] );
   }

   @Test
   public void noDominantMatchIsAmbiguous() {
      // g(Integer, Object) and g(Object, Integer) both accept two Integers, and neither is more
      // specific than the other.
      assertThrows( MethodAmbiguityException.class, () -> MethodLookup.getMethod( Sample.class, "g", new Class[]{Integer.class, Integer.class} ) );
      // Two f overloads take one parameter, and a count cannot choose between them.
      assertThrows( MethodAmbiguityException.class, () -> MethodLookup.getMethod( Sample.class, "f", 1 ) );
      // Both constructors take one parameter, so the count is ambiguous here as well.
      assertThrows( MethodAmbiguityException.class, () -> MethodLookup.getConstructor( Sample.class, 1 ) );
   }

   @Test
   public void noMatchIsNotFound() {
      assertNotFound( () -> MethodLookup.getMethod( Sample.class, "none", new Class[0] ) );
      // String cannot be passed where h expects an int.
      assertNotFound( () -> MethodLookup.getMethod( Sample.class, "h", new Class[]{String.class} ) );
      assertNotFound( () -> MethodLookup.getMethod( Sample.class, "h", 2 ) );
      // A primitive int argument type matches neither the Object nor the String constructor.
      assertNotFound( () -> MethodLookup.getConstructor( Sample.class, new Class[]{int.class} ) );
      assertNotFound( () -> MethodLookup.getConstructor( Sample.class, 2 ) );
   }

   private static void assertNotFound( ThrowingRunnable lookup ) {
      assertFalse( assertThrows( NoSuchMethodException.class, lookup ) instanceof MethodAmbiguityException );
   }
}
