package electric.util.directory.monitored;

import java.io.File;

/**
 * Told by a MonitoredRoot of the files that appeared, disappeared or changed since its last look.
 */
public interface IFileEventListener
{
	/**
	 * the files that appeared
	 */
	public void filesAdded( File[] files );

	/**
	 * the files that disappeared
	 */
	public void filesRemoved( File[] files );

	/**
	 * the files whose modification time changed
	 */
	public void filesModified( File[] files );
}
