/*
 * Keeps one process-wide registry in a static Hashtable that maps names to ConnectionPool
 * instances. Callers register a pool once under a name and look it up by that name later.
 */
package electric.sql;

import java.util.Hashtable;

/**
 *  usage ConnectionPoolManager.addPool( poolName, pool );
 *        ConnectionPool pool = ConnectionPoolManager.getPool( poolName );
 * 
 */
public class ConnectionPoolManager 
{
  private static Hashtable nameToConnectionPool = new Hashtable();

  private ConnectionPoolManager()
  {
  }

  public static void addPool(String name, ConnectionPool pool)
  {
    // A duplicate name is rejected rather than overwritten, so the first pool registered under a
    // name stays until removePool is called.
    if (nameToConnectionPool.containsKey(name))
    {
      throw new IllegalArgumentException("Pool already registered with name: " + name);
    }
    nameToConnectionPool.put(name, pool);
  }

  public static ConnectionPool getPool(String name)
  {
    // An unknown name fails at once with an exception instead of returning null.
    if (nameToConnectionPool.containsKey(name) == false)
    {
      throw new IllegalArgumentException("Pool not registered with name: " + name);
    }
    return (ConnectionPool)nameToConnectionPool.get(name);
  }
  
  public static ConnectionPool removePool(String name)
  {
    // Unlike getPool, this does not throw for an unknown name; it returns null when nothing is
    // registered under the name.
    return (ConnectionPool)nameToConnectionPool.remove(name);
  }
}
