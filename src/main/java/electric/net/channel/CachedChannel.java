package electric.net.channel;

/**
A channel held by a ChannelPool, with the time it was put in.
*/

final class CachedChannel
  {
  IChannel channel;
  long     cachedTime;

  CachedChannel( IChannel channel, long cachedTime )
    {
    this.channel = channel;
    this.cachedTime = cachedTime;
    }
  }
