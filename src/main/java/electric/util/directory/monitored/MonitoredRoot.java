package electric.util.directory.monitored;

import electric.util.array.ArrayUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Watches the files under a directory from a polling thread and tells its listeners which were
 * added, removed or modified (by time or length) since the last look. The files present when it
 * starts are not reported. The system property INTERVAL sets the milliseconds between looks.
 */
public class MonitoredRoot implements Runnable
{
	/** the system property that gives the milliseconds between looks, 2000 by default */
	public static final String INTERVAL = "electric.directory.interval";

	private File root;
	private boolean recursive;
	private boolean directories;
	private FileFilter filter;
	private boolean daemon;
	private IFileEventListener[] listeners = new IFileEventListener[ 0 ];
	private Hashtable files; // File -> stamp
	private volatile Thread thread;

	/**
	 * @param root the directory to watch, which need not exist yet
	 * @param recursive true to watch the files of its subdirectories too
	 * @param directories true to report directories as well as files
	 * @param filter the files to report, or null for all; directories are searched regardless
	 * @param daemon true to poll from a daemon thread
	 */
	public MonitoredRoot( File root, boolean recursive, boolean directories, FileFilter filter, boolean daemon )
	{
		this.root = root;
		this.recursive = recursive;
		this.directories = directories;
		this.filter = filter;
		this.daemon = daemon;
	}

	public synchronized void addEventListener( IFileEventListener listener )
	{
		listeners = (IFileEventListener[]) ArrayUtil.addElement( listeners, listener );
	}

	/**
	 * notes the files present now and starts polling, unless already polling. A listener may stop
	 * and start the root again from its callback.
	 */
	public synchronized void start()
	{
		if ( thread != null )
		{
			return;
		}

		files = scan( root, new Hashtable() );
		thread = new Thread( this, "monitor " + root );
		thread.setDaemon( daemon );
		thread.start();
	}

	/**
	 * ends polling after the current look
	 */
	public synchronized void stop()
	{
		thread = null;
		notifyAll();
	}

	public void run()
	{
		long interval = Long.getLong( INTERVAL, 2000 ).longValue();
		while ( true )
		{
			synchronized ( this )
			{
				try
				{
					if ( thread == Thread.currentThread() )
					{
						wait( interval );
					}
				}
				catch ( InterruptedException exception )
				{
					return;
				}

				if ( thread != Thread.currentThread() )
				{
					return;
				}
			}

			look();
		}
	}

	private void look()
	{
		Hashtable now = scan( root, new Hashtable() );
		Vector added = new Vector();
		Vector removed = new Vector();
		Vector modified = new Vector();
		for ( Enumeration e = now.keys(); e.hasMoreElements(); )
		{
			Object file = e.nextElement();
			Object stamp = files.get( file );
			if ( stamp == null )
			{
				added.addElement( file );
			}
			else if ( !stamp.equals( now.get( file ) ) )
			{
				modified.addElement( file );
			}
		}

		for ( Enumeration e = files.keys(); e.hasMoreElements(); )
		{
			Object file = e.nextElement();
			if ( !now.containsKey( file ) )
			{
				removed.addElement( file );
			}
		}

		synchronized ( this )
		{
			if ( thread != Thread.currentThread() )
			{
				return;
			}

			files = now;
		}

		fire( 0, added );
		fire( 1, removed );
		fire( 2, modified );
	}

	/**
	 * tells the listeners, unless the vector is empty or this thread was stopped meanwhile
	 */
	private void fire( int kind, Vector vector )
	{
		if ( vector.isEmpty() || thread != Thread.currentThread() )
		{
			return;
		}

		File[] array = new File[ vector.size() ];
		vector.copyInto( array );
		for ( int i = 0; i < listeners.length; i++ )
		{
			if ( kind == 0 )
			{
				listeners[ i ].filesAdded( array );
			}
			else if ( kind == 1 )
			{
				listeners[ i ].filesRemoved( array );
			}
			else
			{
				listeners[ i ].filesModified( array );
			}
		}
	}

	private Hashtable scan( File directory, Hashtable table )
	{
		File[] list = directory.listFiles();
		for ( int i = 0; list != null && i < list.length; i++ )
		{
			File file = list[ i ];
			if ( file.isDirectory() )
			{
				if ( directories )
				{
					table.put( file, "" );
				}

				if ( recursive )
				{
					scan( file, table );
				}
			}
			else if ( filter == null || filter.accept( file ) )
			{
				table.put( file, file.lastModified() + "/" + file.length() );
			}
		}

		return table;
	}
}
