package electric.util.thread;

/**
 * A thread that does nothing but keep the virtual machine alive until it is stopped, such as
 * while an application's own threads end and start again.
 */
public final class IdleTask implements Runnable
{
	private boolean stopped;

	public IdleTask()
	{
		new Thread( this, "idle" ).start();
	}

	public synchronized void run()
	{
		try
		{
			while ( !stopped )
			{
				wait();
			}
		}
		catch ( InterruptedException exception )
		{
		}
	}

	/**
	 * lets the thread end
	 */
	public synchronized void stop()
	{
		stopped = true;
		notifyAll();
	}
}
