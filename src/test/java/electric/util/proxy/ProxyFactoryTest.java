/*
 * Compiles two one-method interfaces into separate temporary folders and loads each through its
 * own URLClassLoader. It then checks that ProxyFactory builds a single proxy implementing both,
 * although neither loader can see the other's type. The handler returns the name of the invoked
 * method, so each call shows that dispatch reached it.
 */
package electric.util.proxy;

import static org.junit.Assert.*;

import electric.util.codegen.SourceCompiler;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProxyFactoryTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void oneProxyOverInterfacesOfUnrelatedLoaders() throws Exception {
      Class a = load( "pa", "A" );
      Class b = load( "pb", "B" );
      InvocationHandler handler = ( proxy, method, args ) -> method.getName();

      Object proxy = ProxyFactory.newProxy( null, new Class[]{a, b}, handler );
      assertEquals( "a", a.getMethod( "a" ).invoke( proxy ) );
      assertEquals( "b", b.getMethod( "b" ).invoke( proxy ) );
   }

   private Class load( String pkg, String name ) throws Exception {
      File dir = folder.newFolder();
      SourceCompiler.compile( dir, null, pkg + "/" + name + ".java",
         "package " + pkg + "; public interface " + name + " { String " + name.toLowerCase() + "(); }" );
      // A null parent leaves only the bootstrap loader above each loader, so A and B come from
      // unrelated loaders.
      return new URLClassLoader( new URL[]{dir.toURI().toURL()}, null ).loadClass( pkg + "." + name );
   }
}
