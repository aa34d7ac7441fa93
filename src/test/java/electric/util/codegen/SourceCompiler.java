package electric.util.codegen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

// compiles sources for Java 17 into a folder at test time
public final class SourceCompiler {

   // pathsAndSources: a path under dir, then its source, repeated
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
