/*
 * Checks that MethodFinder recovers parameter names. For a class that implements an interface, the
 * interface's names come first, otherwise the implementation's own names are used, and a method
 * with no names to recover gives null. The first test compiles sources into a temporary folder and
 * loads them through a loader with no parent. The long, double, float and int constants, the
 * lambda and the module descriptor put those kinds of entries into the class files, so ClassReader
 * must also read module-info.class.
 */
package electric.util.reflect;

import static org.junit.Assert.*;

import electric.util.codegen.ClassReader;
import electric.util.codegen.SourceCompiler;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MethodFinderTest {

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   public interface Named {
      void name( String value );
   }

   public static class Pair {
      public void pair( long first, String second ) {}
   }

   @Test
   public void namesComeFromTheInterfaceFirstElseTheImplementation() throws Exception {
      File dir = folder.getRoot();
      SourceCompiler.compile( dir, null,
         "mf/Greeter.java", "package mf; public interface Greeter { String greet( String person, int times ); }",
         "mf/Impl.java", "package mf; public class Impl implements Greeter {\n"
            + " static final long L = 1L << 40; static final double D = .5; static final float F = .5f; static final int I = 1 << 20;\n"
            + " public String greet( String who, int n ) { Runnable r = () -> {}; r.run(); return who + n + L + D + F + I + \"x\"; }\n"
            + " public static void own( long first, double[] second, String third ) {} }",
         "module-info.java", "module mf { exports mf; }" );
      Class impl = new URLClassLoader( new URL[]{dir.toURI().toURL()}, null ).loadClass( "mf.Impl" );

      JavaMethod greet = MethodFinder.getMethod( impl.getMethod( "greet", String.class, int.class ) );
      // Impl names these parameters who and n, but the names from the interface, person and times,
      // win.
      assertArrayEquals( new String[]{"person", "times"}, greet.getParameterNames() );
      JavaMethod own = MethodFinder.getMethod( impl.getMethod( "own", long.class, double[].class, String.class ) );
      // own is declared only by Impl, so its names must come from the implementation.
      assertArrayEquals( new String[]{"first", "second", "third"}, own.getParameterNames() );
      // module and package constants
      assertEquals( 0, new ClassReader( Files.readAllBytes( new File( dir, "module-info.class" ).toPath() ) ).methods.length );
   }

   @Test
   public void namesComeFromTheLocalVariableTable() throws Exception {
      // Pair implements no interface, so its names come from its own class file.
      JavaMethod pair = MethodFinder.getMethod( Pair.class.getMethod( "pair", long.class, String.class ) );
      assertArrayEquals( new String[]{"first", "second"}, pair.getParameterNames() );
   }

   @Test
   public void methodWithoutNamesIsAMiss() throws Exception {
      // An interface method has no body and so no local variable table. The second call checks
      // that a repeated lookup also gives null.
      assertNull( MethodFinder.getMethod( Named.class.getMethod( "name", String.class ) ) );
      assertNull( MethodFinder.getMethod( Named.class.getMethod( "name", String.class ) ) );
   }
}
