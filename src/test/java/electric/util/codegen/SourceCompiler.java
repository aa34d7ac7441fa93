package electric.util.codegen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Compiles Java sources into a folder at test time, for Java 17.
 */
public final class SourceCompiler {

   /**
    * writes each source under dir at its path and compiles them all
    * @param pathsAndSources a file path under dir followed by its source, repeated
    */
   public static void compile( File dir, String classPath, String... pathsAndSources ) throws Exception {
      List<String> args = new ArrayList<>( List.of( "--release", "17", "-parameters", "-d", dir.getPath(),
         "-cp", classPath == null ? dir.getPath() : classPath ) );
      for ( int i = 0; i < pathsAndSources.length; i += 2 ) {
         File file = new File( dir, pathsAndSources[i] );
         file.getParentFile().mkdirs();
         Files.writeString( file.toPath(), pathsAndSources[i + 1] );
         args.add( file.getPath() );
      }
      assertEquals( 0, ToolProvider.getSystemJavaCompiler().run( null, null, null, args.toArray( new String[0] ) ) );
   }
}
