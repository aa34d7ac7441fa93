package electric.net.channel;

import electric.util.XURL;
import electric.util.array.ArrayUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**

A ChannelPool provides a cache of open, reusable, channels.

*/

public final class ChannelPool
  {
  /**
   * Read only by the no-argument constructor, so changing it does not resize existing pools.
   */
  private static int DEFAULT_MAX_CACHE_SIZE = 5;

  /**
   * Counts every cached channel across all urls, not the number of urls.
   */
  private int          size;
  private Hashtable    cache;
  private int          maxCacheSize;

  /**
  Default ChannelPool constructor, max cache size defaults to 5 unless 
  changed via setDefaultMaxCacheSize(). 
  */
  
  public ChannelPool()
    {
    size = 0;
    cache = new Hashtable();
    maxCacheSize = DEFAULT_MAX_CACHE_SIZE;
    }

  /**
  Creates a ChannelPool with specified max cache size
  */

  public ChannelPool( int maxCacheSize )
    {
    size = 0;
    cache = new Hashtable();
    this.maxCacheSize = maxCacheSize;
    }
  
  /**
  Returns an IChannel stored in the pool against the specified url
  or <code>null</code> if no channel could be found. If a channel is 
  found, it is removed from the pool.
  */

  public synchronized IChannel get( XURL url )
    throws IOException
    {
    CachedChannel[] channels = (CachedChannel[]) cache.get( url );
    if ( channels == null )
      return null;

    // The first entry for the url is taken and removed, so the caller owns the channel and must
    // put it back for reuse.
    CachedChannel first = channels[ 0 ];

    remove( url, channels, 0 );
        
    return first.channel;
    }

  /**
  Returns the IChannel stored in the pool against the specified url
  or null if no channel could be found. If a channel is found, it 
  is not removed from the pool, only exposed for its services.
  */

  public synchronized IChannel peek( XURL url )
    {
    CachedChannel[] channels = (CachedChannel[]) cache.get( url );
    if ( channels == null )
      return null;
    else
      return channels[ 0 ].channel;
    }

  /**
  Put an IChannel into the pool. If max number of cached channels
  match the current size, the eldest channel is removed and closed.
  With a max of zero the channel itself is closed.
  */

  public synchronized void put( XURL url, IChannel channel )
    {
    // A pool with no room closes the channel instead of caching it.
    if ( maxCacheSize <= 0 )
      {
      try
        {
        channel.close();
        }
      catch ( IOException _e ) {}

      return;
      }

    // Evicting before adding keeps size at or below maxCacheSize once put returns.
    while ( size >= maxCacheSize )
      flushOldest();

    CachedChannel[] channels = (CachedChannel[]) cache.get( url );
    // The timestamp is what flushOldest compares when choosing a channel to evict.
    CachedChannel cached = new CachedChannel( channel, System.currentTimeMillis() );
    if ( channels == null )
      cache.put( url, new CachedChannel[]{cached} );
    else
      cache.put( url, ArrayUtil.addElement( channels, cached ) );

    size++;
    }

  /**
  Remove a cached entry from the pool. Remove the equivalent slot in the channel array.
  If it was the only entry, remove the whole record from the hashtable
  */

  private void remove( XURL url, CachedChannel[] channels, int pos )
    {
    if ( channels.length == 1 )
      cache.remove( url );
    else
      cache.put( url, ArrayUtil.removeElementAt( channels, pos ) );

    // Exactly one channel leaves the pool here, whether or not the url entry is dropped.
    size--;
    }

  /**
  Removes and closes the channels associated with the given url.
  */

  public synchronized void flush( XURL url )
    {
    // The whole url entry is removed; close decrements size once per channel so the count stays in
    // step.
    CachedChannel[] channels = (CachedChannel[]) cache.remove( url );
    if ( channels != null )
      close( channels );
    }
  
  /**
  Remove and close the eldest cached channel
  */

  private void flushOldest()
    {
    XURL    oldestHost = null;
    CachedChannel[] oldestChannels = null;
    int oldestPos = 0;

    for ( Enumeration enu = cache.keys(); enu.hasMoreElements(); )
      {
      XURL host = (XURL) enu.nextElement();
      
      CachedChannel[] channels = (CachedChannel[]) cache.get( host );
      for ( int i=0; i<channels.length; i++ )
        if ( oldestChannels == null || channels[ i ].cachedTime < oldestChannels[ oldestPos ].cachedTime )
          {
          oldestHost = host;
          oldestChannels = channels;
          oldestPos = i;
          }
      }

    try
      {
      // A failed close is ignored; the channel is removed from the pool either way.
      oldestChannels[ oldestPos ].channel.close();
      }
    catch ( IOException _e ) {}

    remove( oldestHost, oldestChannels, oldestPos );
    }

  /**
  close all channels and flush the cache.
  */

  public synchronized void shutdown()
    {
    for ( Enumeration enu = cache.elements(); enu.hasMoreElements(); )
      close( (CachedChannel[]) enu.nextElement() );

    // Each close already decremented size, so it is back to zero here.
    cache.clear();
    }

  /**
  closes a set of channels
  */

  private void close( CachedChannel[] channels )
    {
    for ( int i=0; i<channels.length; i++ )
      {
      try
        {
        channels[ i ].channel.close();
        }
      catch ( IOException e ) {}
      
      size--;
      }
    }

  /**
  Sets the maximum number of cached channels for ChannelPools subsequently
  created with ChannelPool(). Does not affect previously created ChannelPools
  */

  public static void setDefaultMaxCacheSize( int maxCacheSize )
    {
    DEFAULT_MAX_CACHE_SIZE = maxCacheSize;
    }
  
  /**
  returns the maximum cache size
  */

  public int getMaxCacheSize()
    {
    return maxCacheSize;
    }

  /**
  returns the number of elements currently in the cache
  */

  public int getCacheSize()
    {
    return size;
    }
  
  /**
  Sets the maximum number of cached channels
  */

  public synchronized void setMaxCacheSize( int maxCacheSize )
    {
    this.maxCacheSize = maxCacheSize;
    // Shrinking evicts the oldest channels at once; growing evicts nothing.
    while( size > maxCacheSize )
      flushOldest();
    }

  /**
  return array of XURL's for which there are cached channels
  */
  
  public synchronized XURL[] getHosts()
    {
    // Returns a fresh array, so later pool changes do not alter it.
    XURL[] urls = new XURL[ 0 ];
    for ( Enumeration enu = cache.keys(); enu.hasMoreElements(); )
      urls = (XURL[]) ArrayUtil.addElement( urls, enu.nextElement() );
      
    return urls;
    }
  }
