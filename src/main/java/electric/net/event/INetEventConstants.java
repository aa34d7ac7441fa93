package electric.net.event;

/**
Constants for network events.
*/

public interface INetEventConstants
  {
  /**
  milliseconds that must pass before a failed end point is tried again
  */

  public static final long DEFAULT_RETRY_PERIOD = 30000;
  }
