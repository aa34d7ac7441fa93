/*
 * Exercises several parts of the networking layer. ChannelPool caching and eviction are tested
 * with a stub channel that only records close. The file also covers NetEvent's matching rules,
 * NetLog's registry of repeated failures, two HTTP constants, and the fabric URL scheme.
 */
package electric.net;

import static org.junit.Assert.*;

import electric.net.channel.ChannelPool;
import electric.net.channel.IChannel;
import electric.net.event.NetEvent;
import electric.net.event.NetLog;
import electric.util.XURL;
import electric.util.http.IHTTPConstants;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.net.UnknownHostException;

import org.junit.Test;

public class NetTest
{
	/**
	 * Stub channel; the pool's eviction and flush are observed only through the closed flag.
	 */
	static class Channel implements IChannel
	{
		boolean closed;

		public void close()
		{
			closed = true;
		}
	}

	@Test
	public void channelPoolCachesAndEvictsTheOldest() throws Exception
	{
		XURL a = new XURL( "http://a:80/x" );
		XURL b = new XURL( "http://b/y" );
		ChannelPool pool = new ChannelPool( 2 );
		Channel first = new Channel();
		Channel second = new Channel();
		Channel third = new Channel();
		pool.put( a, first );
		// The sleeps give each put a distinct time, so the pool can tell which channel is oldest
		// when it evicts.
		Thread.sleep( 5 );
		pool.put( a, second );
		Thread.sleep( 5 );
		// With a maximum of 2, this third put goes over the cap and first, the oldest, is closed.
		// That leaves second under a and third under b.
		pool.put( b, third );
		assertTrue( first.closed );
		assertEquals( 2, pool.getCacheSize() );
		assertEquals( 2, pool.getHosts().length );
		// peek with an equal but separate XURL returns the channel and leaves it cached. get
		// removes it, so a second get returns null.
		assertSame( second, pool.peek( new XURL( "http://a:80/x" ) ) );
		assertSame( second, pool.get( a ) );
		assertNull( pool.get( a ) );
		pool.put( a, second );
		// Second was just put back, so third is now the oldest and shrinking to 1 closes it.
		// flush(a) then closes second and empties the pool.
		pool.setMaxCacheSize( 1 );
		assertTrue( third.closed );
		pool.flush( a );
		assertTrue( second.closed );
		assertEquals( 0, pool.getCacheSize() );
		Channel fourth = new Channel();
		// At size 0 nothing is kept, so the put closes the channel at once.
		pool.setMaxCacheSize( 0 );
		pool.put( a, fourth );
		assertTrue( fourth.closed );
		assertEquals( 0, pool.getCacheSize() );
	}

	@Test
	public void netEventMatchesByHostPortOrUrl()
	{
		XURL url = new XURL( "http://host:8080/path" );
		// The exception kind sets the match scope. UnknownHostException matches any URL on the
		// host, and ConnectException matches host and port. Any other IOException needs the same
		// URL.
		NetEvent byHost = new NetEvent( url, new UnknownHostException() );
		NetEvent byPort = new NetEvent( url, new ConnectException() );
		NetEvent byUrl = new NetEvent( url, new IOException() );
		XURL otherPort = new XURL( "http://host:9090/path" );
		XURL otherPath = new XURL( "http://host:8080/other" );
		assertTrue( byHost.matches( otherPort ) );
		assertFalse( byPort.matches( otherPort ) );
		assertTrue( byPort.matches( otherPath ) );
		assertFalse( byUrl.matches( otherPath ) );
		assertTrue( byUrl.matches( new XURL( "http://host:8080/path" ), new IOException() ) );
		assertFalse( byUrl.retry() );
	}

	@Test
	public void netEventIsDismissedAndRethrown()
	{
		XURL url = new XURL( "http://dismissed/" );
		// NetLog returns the existing event for a repeat of the same failure and counts it, here
		// twice. After dismiss, the next failure gets a fresh event.
		NetEvent event = NetLog.addEvent( url, new ConnectException() );
		assertSame( event, NetLog.addEvent( url, new ConnectException() ) );
		assertEquals( 2, event.getOccurrences() );
		event.dismiss();
		assertNotSame( event, NetLog.addEvent( url, new ConnectException() ) );
		try
		{
			// A non-IO exception comes back as an IOException whose message is "rethrowing "
			// followed by the cause's toString.
			new NetEvent( url, new IllegalStateException( "bad" ) ).rethrow();
			fail();
		}
		catch ( IOException expected )
		{
			assertEquals( "rethrowing java.lang.IllegalStateException: bad", expected.getMessage() );
		}
	}

	@Test
	public void httpConstantsCarryTheVersionAndProtocolBytes()
	{
		assertEquals( IHTTPConstants.SERVER_PREFIX + "/1.0", IHTTPConstants.SERVER_TYPE );
		assertArrayEquals( new byte[]{ '\r', '\n' }, IHTTPConstants.EOL );
	}

	@Test
	public void fabricUrlsReachTheHandler() throws Exception
	{
		// new URL would throw if no handler were registered for the fabric scheme; this handler's
		// openConnection returns null.
		assertNull( new URL( "fabric://host/x" ).openConnection() );
	}
}
