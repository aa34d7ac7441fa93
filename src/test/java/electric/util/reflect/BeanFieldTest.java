/*
 * Checks that BeanField counts as properties only getter and setter pairs of one type, an
 * is-getter included for boolean. A field it finds can read and write the bean through those
 * methods.
 */
package electric.util.reflect;

import static org.junit.Assert.*;

import org.junit.Test;

public class BeanFieldTest {

   /**
    * Two real properties sit beside near misses: count's setter takes a long while its getter
    * returns an int, and getaway has no setter at all.
    */
   public static class Bean {
      private String label;
      private boolean on;
      public String getLabel() { return label; }
      public void setLabel( String label ) { this.label = label; }
      public boolean isOn() { return on; }
      public void setOn( boolean on ) { this.on = on; }
      public int getCount() { return 0; }
      public void setCount( long count ) {}
      public String getaway() { return null; }
   }

   @Test
   public void propertiesAreGetterAndSetterPairs() throws Exception {
      BeanField[] fields = BeanField.getBeanFields( Bean.class );
      // Of all the accessors only label and on qualify.
      assertEquals( 2, fields.length );
      for ( BeanField field : fields ) {
         assertTrue( field.name.equals( "label" ) || field.name.equals( "on" ) );
      }

      Bean bean = new Bean();
      BeanField on = BeanField.getBeanField( Bean.class, "on" );
      on.set( bean, Boolean.TRUE );
      assertEquals( Boolean.TRUE, on.get( bean ) );
      // The field's type is the primitive boolean, while get and set pass it boxed.
      assertEquals( boolean.class, on.type );
      // a setter of another type is no property
      assertNull( BeanField.getBeanField( Bean.class, "count" ) );
   }
}
