package electric.transaction;

import java.util.Vector;

/**
 * The transaction of the current thread. A resource joins it with an undo action for each write;
 * rollback runs them, latest first, and commit forgets them. Writes made with no transaction
 * begun stay.
 */
public final class Transaction
{
	private static ThreadLocal current = new ThreadLocal();
	private Vector undos = new Vector();

	private Transaction()
	{
	}

	/**
	 * starts a transaction on the current thread
	 */
	public static void begin()
	{
		current.set( new Transaction() );
	}

	/**
	 * ends the current thread's transaction, keeping its writes
	 */
	public static void commit()
	{
		current.remove();
	}

	/**
	 * ends the current thread's transaction, undoing its writes
	 */
	public static void rollback()
	{
		Transaction transaction = (Transaction) current.get();
		current.remove();

		if( transaction == null )
			return;

		for( int i = transaction.undos.size() - 1; i >= 0; i-- )
			((Runnable) transaction.undos.elementAt( i )).run();
	}

	/**
	 * adds undo, which reverses one write, to the current thread's transaction, if there is one
	 */
	public static void join( Runnable undo )
	{
		Transaction transaction = (Transaction) current.get();

		if( transaction != null )
			transaction.undos.addElement( undo );
	}
}
