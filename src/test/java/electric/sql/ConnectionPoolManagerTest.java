/*
 * Checks the static name registry of connection pools. A duplicate name is rejected with
 * IllegalArgumentException, and removing returns the pool once, then null. Looking up a missing
 * name throws instead of returning null.
 */
package electric.sql;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConnectionPoolManagerTest
{
	@Test
	public void registersFindsAndRemovesPools()
	{
		ConnectionPool pool = new ConnectionPool();
		ConnectionPoolManager.addPool( "orders", pool );
		assertSame( pool, ConnectionPoolManager.getPool( "orders" ) );
		try
		{
			ConnectionPoolManager.addPool( "orders", new ConnectionPool() );
			fail();
		}
		catch ( IllegalArgumentException expected )
		{
		}

		assertSame( pool, ConnectionPoolManager.removePool( "orders" ) );
		assertNull( ConnectionPoolManager.removePool( "orders" ) );
		try
		{
			ConnectionPoolManager.getPool( "orders" );
			fail();
		}
		catch ( IllegalArgumentException expected )
		{
		}
	}
}
