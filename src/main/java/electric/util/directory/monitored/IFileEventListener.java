package electric.util.directory.monitored;

import java.io.File;

/**
 * Told by a MonitoredRoot of the files that appeared, disappeared or changed since its last look.
 */
public interface IFileEventListener
{
	public void filesAdded( File[] files );

	public void filesRemoved( File[] files );

	public void filesModified( File[] files );
}
