package electric.net.channel;

import java.io.IOException;

/**
 * An open connection that a ChannelPool can keep for reuse.
 */
public interface IChannel
  {
  /**
  Closes the channel.
  */

  public void close()
    throws IOException;
  }
