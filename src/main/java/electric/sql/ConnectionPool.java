package electric.sql;

/**
 * A pool of database connections, registered by name with ConnectionPoolManager.
 */
public class ConnectionPool
{
}
