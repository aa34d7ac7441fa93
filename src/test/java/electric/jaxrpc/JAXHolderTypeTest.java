/*
 * Checks how JAXHolderType maps Java types to JAX-RPC holder classes. It covers telling holders
 * from other classes, finding a holder's value field, naming the holder for a type, and generating
 * holder source that really compiles. Standard types map into javax.xml.rpc.holders, and arrays
 * get an ArrayOf prefix.
 */
package electric.jaxrpc;

import static org.junit.Assert.*;

import electric.util.codegen.SourceCompiler;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import javax.xml.rpc.holders.Holder;
import javax.xml.rpc.holders.IntHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JAXHolderTypeTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private final JAXHolderType type = new JAXHolderType();

   @Test
   public void holderClassesAndNames() throws Exception {
      assertTrue( type.isHolder( IntHolder.class ) );
      assertFalse( type.isHolder( Integer.class ) );
      assertEquals( int.class, type.getField( IntHolder.class ).getType() );
      assertEquals( "javax.xml.rpc.holders.IntHolder", type.getInOutHolderClassName( "int" ) );
      assertEquals( "javax.xml.rpc.holders.ArrayOfIntHolder", type.getInOutHolderClassName( "int[]" ) );
      assertEquals( "javax.xml.rpc.holders.StringHolder", type.getInOutHolderClassName( "java.lang.String" ) );
      assertEquals( "javax.xml.rpc.holders.ArrayOfStringHolder", type.getInOutHolderClassName( "java.lang.String[]" ) );
      // Other classes get a holders subpackage of their own package plus the suffix Holder, so
      // a.b.Foo becomes a.b.holders.FooHolder.
      assertEquals( "a.b.holders.FooHolder", type.getInOutHolderClassName( "a.b.Foo" ) );
   }

   @Test
   public void generatedHolderCompiles() throws Exception {
      File dir = folder.getRoot();
      // The class path holds the output folder, so FooHolder can see the Foo compiled beside it.
      // It also holds the location that supplies javax.xml.rpc.holders.Holder.
      String classPath = dir + File.pathSeparator + new File( Holder.class.getProtectionDomain().getCodeSource().getLocation().toURI() );
      SourceCompiler.compile( dir, classPath, "a/b/Foo.java", "package a.b; public class Foo {}",
         "a/b/holders/FooHolder.java", type.getInOutHolderJava( "a.b.Foo" ) );
      // The parent is the test's loader, so the loaded holder shares the Holder interface that
      // JAXHolderType checks against.
      Class holder = new URLClassLoader( new URL[]{dir.toURI().toURL()}, getClass().getClassLoader() ).loadClass( "a.b.holders.FooHolder" );
      assertTrue( type.isInOut( holder ) );
      assertEquals( "a.b.Foo", type.getField( holder ).getType().getName() );
   }
}
