package electric.application.web;

/**
 * The states of a managed object. A WebAppMonitor's mode also uses STARTED for running and STOPPED
 * for not deployed, and 2 for deployed but not running.
 */
public interface IStateConstants
{
    /** started, or running */
    public static final int STARTED = 3;

    /** stopped, or not deployed */
    public static final int STOPPED = 4;

    /** begin() or end() threw */
    public static final int ERROR = 5;
}
