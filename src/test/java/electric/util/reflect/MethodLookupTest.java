package electric.util.reflect;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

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
   public void findsMethodsAndConstructors() throws Exception {
      assertEquals( 2, MethodLookup.getMethods( Sample.class, "f" ).length );
      Method[] k = MethodLookup.getMethodsWithSignature( Sample.class, "k(int[], java.lang.String)" );
      assertEquals( int[].class, k[0].getParameterTypes()[0] );
      assertEquals( 1, MethodLookup.getMethodsWithSignature( Sample.class, "h" ).length );
      // a primitive parameter takes its wrapper
      assertEquals( "h", MethodLookup.getMethod( Sample.class, "h", new Class[]{Integer.class} ).getName() );
      assertEquals( 2, MethodLookup.getMethod( Sample.class, "k", 2 ).getParameterTypes().length );
      assertNull( MethodLookup.getMethods( Sample.class, "toString" ) );
   }

   @Test
   public void mostSpecificMatchDominates() throws Exception {
      Method f = MethodLookup.getMethod( Sample.class, "f", new Class[]{String.class} );
      assertEquals( String.class, f.getParameterTypes()[0] );
      assertEquals( Object.class, MethodLookup.getMethod( Sample.class, "f", new Class[]{Integer.class} ).getParameterTypes()[0] );
      assertEquals( String.class, MethodLookup.getConstructor( Sample.class, new Class[]{String.class} ).getParameterTypes()[0] );
   }

   @Test
   public void noDominantMatchIsAmbiguous() {
      assertAmbiguous( () -> MethodLookup.getMethod( Sample.class, "g", new Class[]{Integer.class, Integer.class} ) );
      assertAmbiguous( () -> MethodLookup.getMethod( Sample.class, "f", 1 ) );
      assertAmbiguous( () -> MethodLookup.getConstructor( Sample.class, 1 ) );
   }

   @Test
   public void noMatchIsNotFound() {
      assertNotFound( () -> MethodLookup.getMethod( Sample.class, "none", new Class[0] ) );
      assertNotFound( () -> MethodLookup.getMethod( Sample.class, "h", new Class[]{String.class} ) );
      assertNotFound( () -> MethodLookup.getMethod( Sample.class, "h", 2 ) );
      assertNotFound( () -> MethodLookup.getConstructor( Sample.class, new Class[]{int.class} ) );
      assertNotFound( () -> MethodLookup.getConstructor( Sample.class, 2 ) );
      assertNotFound( () -> MethodLookup.getMethodsWithSignature( Sample.class, "h(long)" ) );
   }

   private static void assertAmbiguous( ThrowingRunnable lookup ) {
      assertThrows( MethodAmbiguityException.class, lookup );
   }

   private static void assertNotFound( ThrowingRunnable lookup ) {
      NoSuchMethodException e = assertThrows( NoSuchMethodException.class, lookup );
      assertFalse( e instanceof MethodAmbiguityException );
   }
}
