/*
 * Checks the global Log facade with WriterLogger. Events are written only for started categories,
 * a category's name and its mask select the same events, and output can go to a file. Log state
 * lasts across tests, so the @After method stops TEST and installs a default logger again.
 */
package electric.util.log;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class WriterLoggerTest
{
	@After
	public void tearDown()
	{
		Log.stopLogging( "TEST" );
		Log.setLogger( new WriterLogger() );
	}

	@Test
	public void writesStartedEventsOnly()
	{
		StringWriter out = new StringWriter();
		WriterLogger logger = new WriterLogger( out );
		Log.setLogger( logger );
		// This is logged before TEST is started, so nothing reaches the writer.
		Log.log( "TEST", "dropped" );
		Log.startLogging( "TEST" );
		Log.log( "TEST", "hello" );
		assertEquals( "[TEST] hello" + WriterLogger.EOL, out.toString() );

		// With the thread name and a yyyy date format switched on, the bracketed prefix becomes
		// category, thread and year, and a null message is printed as "null".
		logger.logThreadName( true );
		logger.setLogDateTimeFormat( "yyyy" );
		Log.log( "TEST", null );
		assertTrue( out.toString().endsWith( "[TEST, " + Thread.currentThread().getName() + ", "
			+ new java.text.SimpleDateFormat( "yyyy" ).format( new java.util.Date() ) + "] null" + WriterLogger.EOL ) );
	}

	@Test
	public void nameAndMaskSelectTheSameEvents()
	{
		long mask = Log.getMask( "TEST" );
		Log.startLogging( mask );
		assertTrue( Log.isLogging( "TEST" ) );
		Log.stopLogging( "TEST" );
		assertFalse( Log.isLogging( mask ) );
	}

	@Test
	public void logsToAFileWhenAsked() throws Exception
	{
		File file = File.createTempFile( "log", ".txt" );
		file.deleteOnExit();
		WriterLogger logger = new WriterLogger( false, null, false, true, file.getPath(), false );
		// Calling event on the logger directly, rather than through Log, writes without the TEST
		// category being started.
		logger.event( "TEST", "to file", new java.util.Date() );
		assertEquals( "[TEST] to file" + WriterLogger.EOL, new String( Files.readAllBytes( file.toPath() ) ) );
	}
}
