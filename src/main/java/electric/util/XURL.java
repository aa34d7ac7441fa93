package electric.util;

/**
 * A URL of any protocol, split into protocol, host, port and path. Two XURLs are equal when
 * these four are.
 */
public final class XURL
{
	private String protocol;
	private String host;
	private int port = -1;
	private String path;

	/**
	 * parses a URL of the form protocol://host[:port][/path]
	 */
	public XURL( String url )
	{
		int start = url.indexOf( "://" );
		protocol = (start == -1 ? "" : url.substring( 0, start ));
		start = (start == -1 ? 0 : start + 3);
		int slash = url.indexOf( '/', start );
		String hostAndPort = (slash == -1 ? url.substring( start ) : url.substring( start, slash ));
		path = (slash == -1 ? "" : url.substring( slash ));
		int colon = hostAndPort.indexOf( ':' );
		if ( colon == -1 )
		{
			host = hostAndPort;
		}
		else
		{
			host = hostAndPort.substring( 0, colon );
			port = Integer.parseInt( hostAndPort.substring( colon + 1 ) );
		}
	}

	private XURL( String protocol, String host, int port, String path )
	{
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.path = path;
	}

	/**
	 * returns the XURL of the protocol and host only
	 */
	public XURL getHostXURL()
	{
		return new XURL( protocol, host, -1, "" );
	}

	/**
	 * returns the XURL of the protocol, host and port only
	 */
	public XURL getHostAndPortXURL()
	{
		return new XURL( protocol, host, port, "" );
	}

	/**
	 * equal when protocol, host, port and path are
	 */
	public boolean equals( Object object )
	{
		if ( !(object instanceof XURL) )
		{
			return false;
		}

		XURL xurl = (XURL) object;
		return protocol.equals( xurl.protocol ) && host.equals( xurl.host ) && port == xurl.port && path.equals( xurl.path );
	}

	/**
	 * hashed by protocol, host, port and path
	 */
	public int hashCode()
	{
		return protocol.hashCode() ^ host.hashCode() ^ port ^ path.hashCode();
	}

	/**
	 * returns protocol://host[:port]path
	 */
	public String toString()
	{
		return protocol + "://" + host + (port == -1 ? "" : ":" + port) + path;
	}
}
