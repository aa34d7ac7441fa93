/*
 * Exercises four stream helpers, each in its own JUnit test: an array source that writes a byte
 * range and logs it, a decoder for HTTP chunked transfer coding, a growable byte output stream,
 * and a pipe that copies one stream to another. Only the first test touches shared state, the
 * global Log logger and its mask. It restores both in a finally block, so later tests again see a
 * default writer logger.
 */
package electric.util.io;

import static org.junit.Assert.*;

import electric.util.array.ByteArray;
import electric.util.log.Log;
import electric.util.log.WriterLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import org.junit.Test;

public class StreamsTest
{
	@Test
	public void arraySourceWritesItsRangeEveryTimeAndLogsIt() throws IOException
	{
		StringWriter log = new StringWriter();
		// The logger is global, so routing it into a StringWriter lets the test compare exactly
		// what ArraySource logs, and the finally block must put a default one back.
		Log.setLogger( new WriterLogger( log ) );
		long mask = Log.getMask( "SOURCE" );
		Log.startLogging( mask );
		try
		{
			// Offset 1 and length 3 over "xabcx" select "abc". Writing twice checks that the
			// source can be resent rather than used up once.
			ArraySource source = new ArraySource( "xabcx".getBytes(), mask, 1, 3 );
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			source.write( out );
			source.write( out );
			assertEquals( "abcabc", out.toString() );
			assertEquals( 3, source.getLength() );
			assertTrue( source.canResend() );
			// Each write logs its bytes once under the SOURCE category, which gives two identical
			// lines.
			assertEquals( "[SOURCE] abc" + WriterLogger.EOL + "[SOURCE] abc" + WriterLogger.EOL, log.toString() );
		}
		finally
		{
			Log.stopLogging( mask );
			Log.setLogger( new WriterLogger() );
		}
	}

	@Test
	public void chunkedStreamDecodesChunksAndSkipsTrailers() throws IOException
	{
		String body = "abcdefghijklmnopqrstuvwxyz";
		// Size lines are hexadecimal, so 1a is 26, the length of the alphabet, and ";name=value"
		// is a chunk extension to be skipped. The zero-size chunk ends the body, and a trailer
		// header and a blank line follow it.
		InputStream raw = new ByteArrayInputStream( ("1a;name=value\r\n" + body + "\r\n5\r\nhello\r\n0\r\nTrailer: x\r\n\r\nrest").getBytes() );
		ChunkedInputStream in = new ChunkedInputStream( raw );
		assertEquals( body + "hello", new String( Streams.readFully( in ) ) );
		assertEquals( -1, in.read() );
		// The decoder must consume the trailer and its empty line exactly, and no further, so
		// "rest" is still unread on the raw stream.
		assertEquals( "rest", Streams.readLine( raw ) );
	}

	@Test( expected = IOException.class )
	public void chunkedStreamRefusesABadSizeLine() throws IOException
	{
		// "zz" is not a hexadecimal size, so the very first read has to fail.
		new ChunkedInputStream( new ByteArrayInputStream( "zz\r\nab\r\n".getBytes() ) ).read();
	}

	@Test
	public void fastByteArrayOutputStreamGrowsResetsAndCopies()
	{
		// An initial capacity of 2 is below the five bytes written, which forces the buffer to
		// grow.
		FastByteArrayOutputStream out = new FastByteArrayOutputStream( 2 );
		out.write( 'a' );
		// Offset 1 and length 4 within "bcdefg" append "cdef" after the 'a'.
		out.write( "bcdefg".getBytes(), 1, 4 );
		assertEquals( "acdef", new String( out.getBytes() ) );
		ByteArray range = out.getByteArray();
		assertEquals( "acdef", new String( range.getBytes() ) );
		// After reset the size counts from zero again, and getBytes returns only what was written
		// after it.
		out.reset();
		out.write( 'z' );
		assertEquals( 1, out.size() );
		assertEquals( "z", new String( out.getBytes() ) );
	}

	@Test
	public void pipeCopiesInputToOutput()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new PipeInputStream( new ByteArrayInputStream( "piped text".getBytes() ), out ).run();
		assertEquals( "piped text", out.toString() );
	}
}
